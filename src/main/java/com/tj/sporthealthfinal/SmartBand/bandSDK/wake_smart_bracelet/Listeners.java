/*
 * Process-wide hub that passes band readings and connection events on to whichever screen
 * registered for them. It keeps one listener per kind (heart rate, BloodPussure, Spo, combined
 * result, synced data and Bluetooth connection); each setter replaces the previous listener and
 * clear() drops all six. Producers call the notify methods, which hand their arguments straight to
 * the registered listener on the caller's own thread.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.wake_smart_bracelet;

/**
 * 用于传输运动手环数据的Listeners
 */

public class Listeners {
    private HeartRateListener heartRateListener;
    private BloodPussureListener bloodPussureListener;
    private SpoListener spoListener;
    private AllListener allListener;
    private SyncDataListener syncDataListener;
    private BluetoothListener bluetoothListener;


    /**
     * 单例模式主要方式
     */
    private static class ListenersHandler {
        private static Listeners listeners = new Listeners();
    }

    private Listeners() {

    }

    public static Listeners getInstance() {
        return ListenersHandler.listeners;
    }


    /**
     * Like every notify method except the two Bluetooth ones, this calls the listener without a
     * null check, so the matching setter must have run, and clear() must not have run since.
     */
    public void notifyHeartRateOnce(int heartRate){
        this.heartRateListener.heartRateOnce(heartRate);
    }

    public void notifyHeartRateReal(int heartRate){
        this.heartRateListener.heartRateReal(heartRate);
    }

    public void notifyBloodPussureOnce(int bloodPressure,int bloodPressure1){
        this.bloodPussureListener.bpOnce(bloodPressure,bloodPressure1);
    }

    public void notifyBloodPussureReal(int bloodPressure,int bloodPressure1){
        this.bloodPussureListener.bpReal(bloodPressure,bloodPressure1);
    }

    public void notifySpoOnce(int spo){
        this.spoListener.spoOnce(spo);
    }

    public void notifySpoReal(int spo){
        this.spoListener.spoReal(spo);
    }

    /**
     * Overloads, rather than overrides, Object's final no-argument notifyAll: a call with four
     * ints reaches allListener, while notifyAll() with no arguments is still the monitor method.
     */
    public void notifyAll(int heartRate,int bloodPressure,int bloodPressure1,int spo){
        this.allListener.resultAll(heartRate,bloodPressure,bloodPressure1,spo);
    }

    public void notifySyncHrValue(String dataStr,int dataCount){
        this.syncDataListener.resultHrValue(dataStr,dataCount);
    }

    /**
     * dataCount arrives in resultSpoValue's parameter named spo.
     */
    public void notifySyncSpoValue(String dataStr,int dataCount){
        this.syncDataListener.resultSpoValue(dataStr,dataCount);
    }

    /**
     * bps is passed as resultBpValue's second argument (bloodPressure1) and bpd as its third
     * (bloodPressure0).
     */
    public void notifySyncBpValue(String dataStr,int bps,int bpd){
        this.syncDataListener.resultBpValue(dataStr,bps,bpd);
    }

    public void notifySyncWalkData(String dataStr,int step,int Kcal){
        this.syncDataListener.resultWalkData(dataStr,step,Kcal);
    }

    /**
     * Bluetooth events are null-checked, so with no listener set they are dropped silently.
     */
    public void notifyBluetoothSuccess(){
        if(bluetoothListener != null){
            bluetoothListener.connectSuccess();
        }
    }

    public void notifyBluetoothDisconnect(){
        if(bluetoothListener != null){
            bluetoothListener.disconnect();
        }
    }

    // ##############################设置各种监听器##################################


    public void setHeartRateListener(HeartRateListener heartRateListener) {
        this.heartRateListener = heartRateListener;
    }

    public void setBloodPussureListener(BloodPussureListener bloodPussureListener) {
        this.bloodPussureListener = bloodPussureListener;
    }

    public void setSpoListener(SpoListener spoListener) {
        this.spoListener = spoListener;
    }

    public void setAllListener(AllListener allListener) {
        this.allListener = allListener;
    }

    public void setSyncDataListener(SyncDataListener syncDataListener) {
        this.syncDataListener = syncDataListener;
    }

    public void setBluetoothListener(BluetoothListener bluetoothListener) {
        this.bluetoothListener = bluetoothListener;
    }


    public interface HeartRateListener{
        void heartRateOnce(int heartRate);
        void heartRateReal(int heartRate);
    }

    public interface BloodPussureListener{
        void bpOnce(int bloodPressure,int bloodPressure1);
        void bpReal(int bloodPressure,int bloodPressure1);
    }

    public interface SpoListener{
        void spoOnce(int spo);
        void spoReal(int spo);
    }

    public interface AllListener{
        void resultAll(int heartRate,int bloodPressure,int bloodPressure1,int spo);
    }

    public interface SyncDataListener{
        void resultHrValue(String dataStr, int dataHrCount);
        void resultSpoValue(String dataStrTemp,int spo);
        void resultBpValue(String dataStrTemp,int bloodPressure1,int bloodPressure0);
        void resultWalkData(String dataStrTemp,int step, int calorie);
    }

    public interface BluetoothListener{
        void connectSuccess();
        void disconnect();
    }

    /**
     * After this, only the two Bluetooth notify methods can be called without an exception until
     * new listeners are set.
     */
    public void clear(){
        heartRateListener = null;
        bloodPussureListener = null;
        spoListener = null;
        allListener = null;
        syncDataListener = null;
        bluetoothListener = null;
    }
}
