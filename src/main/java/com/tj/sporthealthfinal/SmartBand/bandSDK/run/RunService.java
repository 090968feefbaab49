/*
 * Runs a tracked run as a foreground service that a bound client drives through startRun,
 * pauseRun, goOn and stopRun, each of which sets runStatu and starts or stops the timers and
 * location updates. Location callbacks write speed, distance and pace into the shared RunValue,
 * and the band's real-time heart-rate callback adds heart rate while running. A one-second timer
 * counts elapsed time and broadcasts the RunValue with the latest location, and a slower timer
 * speaks a summary aloud. The RunValue and location fields are shared between these callbacks and
 * the Timer threads.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.run;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.SmartBand.bandSDK.BLEStatusChangeBroadcastReceiver;
import com.tj.sporthealthfinal.SmartBand.bandSDK.wake_smart_bracelet.Listeners;
import com.tj.sporthealthfinal.utils.SystemTTS;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class RunService extends Service implements AMapLocationListener,Listeners.HeartRateListener {

    private NotificationManager mNotificationManager;
    private Notification notification;
    private AMapLocation location;
    private RunServiceBinder runServiceBinder = new RunServiceBinder();

    private LocationManager locationManager;
    private AMapLocationClientOption option;

    private LatLng previousLatLng;

    private Timer runTimer;
    private TimerTask runTimerTask;

    private Timer speakTimer;
    private TimerTask speakTimerTask;

    private Timer timingTimer;
    private TimerTask timingTimerTask;

    /**
     * The run and heart intents and bundles are reused on every send, so each broadcast overwrites
     * the same extras before going out.
     */
    private Intent runBroadCastIntent=new Intent("BROADCAST_RUN_FLAG");
    private Bundle runBroadCastBundle=new Bundle();

    private Intent heartBroadCastIntent=new Intent("BROADCAST_HEART_FLAG");
    private Bundle heartBroadCastBundle=new Bundle();

    SystemTTS systemTTS;

    private Listeners listeners;

    private BLEStatusChangeBroadcastReceiver mBLEStatusChangeReceiver;

    private int runTime=0;//计时，单位秒

    public static final int RUN_STATU_STOP=0;
    public static final int RUN_STATU_RUNNING=1;
    public static final int RUN_STATU_PAUSE=2;

    /**
     * heartRateReal samples only while this is RUN_STATU_RUNNING, so pausing also halts heart-rate
     * broadcasts.
     */
    private int runStatu=RUN_STATU_STOP;

    private RunValue runValue;

    /**
     * Holds the timestamp of the last accepted heart sample at one-second resolution, so at most
     * one sample per clock second is kept.
     */
    private String lastSampleTime;
    private SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Clients bind, call getService and then invoke the run-control methods directly on this
     * instance.
     */
    public class RunServiceBinder extends Binder{
        public RunService getService(){
            return RunService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Location is only prepared here and the timers are created but not scheduled; nothing is
        // tracked until startRun.
        listeners=Listeners.getInstance();
        listeners.setHeartRateListener(this);
        registerReceiver();
        showNotification();
        systemTTS= SystemTTS.getInstance(this);
        locationManager=new LocationManager(this);
        locationManager.setaMapLocationListener(this);
        runValue=new RunValue();
        initTask();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        this.location=location;
        // Only a non-null fix with error code 0 updates the values; otherwise only the success
        // flag is cleared and the previous speed and distance stay.
        if (location!=null&&location.getErrorCode()==0){
            runValue.setLocationSuccess(true);
            LatLng latLng=new LatLng(location.getLatitude(),location.getLongitude());
            // Converts m/s to km/h: 2.5 m/s × 3600 / 1000 = 9.0 km/h.
            runValue.setSpeed(""+ReckonUtil.RoundHalfUp(2,location.getSpeed()*3600/1000));
            plusDistance(latLng);
            reckonPace(location.getSpeed());
        }else{
            runValue.setLocationSuccess(false);
        }
    }

    @Override
    public void heartRateOnce(int heartRate) {

    }

    @Override
    public void heartRateReal(int heartRate) {
        if (runStatu==RUN_STATU_RUNNING){
            String time=sdf.format(new Date());
            // Two readings stamped with the same second, such as two at 10:00:05, keep only the
            // first, and zero or negative readings are dropped without updating lastSampleTime.
            if (!time.equals(lastSampleTime)){
                if (heartRate>0){
                    lastSampleTime=time;
                    runValue.setHeartRate(""+heartRate);
                    heartBroadCastBundle.putSerializable("heart",runValue);
                    heartBroadCastIntent.putExtras(heartBroadCastBundle);
                    heartBroadCastIntent.setPackage(getPackageName());
                    sendBroadcast(heartBroadCastIntent);
                }
            }
        }
    }

    private void registerReceiver() {

        try {
            if (mBLEStatusChangeReceiver==null){
                mBLEStatusChangeReceiver=new BLEStatusChangeBroadcastReceiver();
            }
            // Failure to register is only printed, so the service still starts.
            LocalBroadcastManager.getInstance(this).registerReceiver(mBLEStatusChangeReceiver, BLEStatusChangeBroadcastReceiver.makeGattUpdateIntentFilter());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 增加距离
     * @param latLng
     * 保留4位小数，此4位小数值相同视为移动为0
     */
    private void plusDistance(LatLng latLng){
        // The first fix only sets the anchor and adds no distance.
        if (previousLatLng!=null){
            double preLatitude= ReckonUtil.RoundHalfUp(4,previousLatLng.latitude);
            double latitude=ReckonUtil.RoundHalfUp(4,latLng.latitude);
            double preLongitude=ReckonUtil.RoundHalfUp(4,previousLatLng.longitude);
            double longitude=ReckonUtil.RoundHalfUp(4,latLng.longitude);


            // When the rounded positions match, the anchor is not moved, so small drifts keep
            // being measured from the old point until they change the fourth decimal.
            if (preLatitude==latitude&&preLongitude==longitude){

            }else{
                float distance=runValue.getDistance();
                // Adds the straight-line distance between the two fixes to the total, which is
                // later divided by 1000 to be spoken in kilometres.
                distance+=AMapUtils.calculateLineDistance(previousLatLng,latLng);
                distance= ReckonUtil.RoundHalfUp(2,distance);
                runValue.setDistance(distance);
                previousLatLng=latLng;
            }

        }else{
            previousLatLng=latLng;
        }
    }

    /**
     * 计算配速
     * @param speed
     */
    private void reckonPace(float speed){
        int paceS=0;
        int paceM=0;
        if (speed>0){
            // Pace is the seconds needed for 1000 m: at 2.5 m/s that is 400 s, giving 6'40''; zero
            // speed leaves 0'0''.
            float pace=1000/speed;
            paceM= (int) (pace/60);
            paceS=(int)(pace%60);
        }

        runValue.setPace(paceM+"'"+paceS+"''");
        runValue.setPaceM(paceM);
        runValue.setPaceS(paceS);
    }

    private void initTask(){
        // New Timer and TimerTask objects are built on each call because a cancelled Timer or an
        // already scheduled TimerTask cannot be scheduled again.
        speakTimer=new Timer();
        speakTimerTask=new TimerTask() {
            @Override
            public void run() {
                // Distance is converted from metres to kilometres for speech, and the heart rate
                // is appended only once a sample has been stored.
                String speakStr="速度"+runValue.getSpeed()+ "公里每小时"+"，里程"+ReckonUtil.RoundHalfUp(2,runValue.getDistance()/1000)
                        +"公里"+"，，配速"+runValue.getPaceM()+"分"+runValue.getPaceS()+"秒"+"，时间"+runValue.getM()+"分"+runValue.getS()+"秒";
                if (runValue.getHeartRate()!=null){
                    speakStr+="，心率每分钟"+runValue.getHeartRate()+"次";
                }
                systemTTS.playText(speakStr);
            }
        };

        timingTimer=new Timer();
        timingTimerTask=new TimerTask() {
            @Override
            public void run() {
                // Incrementing before formatting makes the first tick report 1 s; runTime 125
                // gives 2'5''. Only this task changes runTime, so the count carries on across
                // pause and resume.
                runTime++;
                int s=0;
                int m=0;
                if (runTime>0){
                    m=runTime/60;
                    s=runTime%60;
                }
                runValue.setTime(m+"'"+s+"''");
                runValue.setM(m);
                runValue.setS(s);
                runValue.setTotalS(runTime);

                runBroadCastBundle.putSerializable("runValue",runValue);
                // location is whatever the last callback delivered, which may be null or a failed
                // fix before the first good one.
                runBroadCastBundle.putParcelable("location",location);
                runBroadCastIntent.putExtras(runBroadCastBundle);
                runBroadCastIntent.setPackage(getPackageName());
                sendBroadcast(runBroadCastIntent);

            }
        };

    }


    public void showNotification(){
        NotificationCompat.Builder builder=new NotificationCompat.Builder(this);
        builder.setContentTitle("正在跑步...");
        builder.setContentText("运动健康正在记录您的跑步记录");
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.navi_map_gps_locked));
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setTicker("跑步中");
        notification = builder.build();
        mNotificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
        // Posts the notification under id 199, which onDestroy cancels, then promotes the service
        // to the foreground with the same notification under id 273.
        mNotificationManager.notify(199, notification);

        startForeground(273, notification);
    }

    /**
     * 开始跑步
     */
    public void startRun(){
        runStatu=RUN_STATU_RUNNING;
        runValue.setRunStatu(runStatu);

        // A fresh LocationManager replaces the one made in onCreate each time a run starts.
        locationManager=new  LocationManager(this);
        locationManager.setaMapLocationListener(this);

        option=locationManager.createLocationOption(1);
        option.setOnceLocation(false);
        // Requests continuous high-accuracy fixes every 1000 ms instead of a single fix.
        option.setInterval(1000);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationManager.createLocation();
        locationManager.startLocation();
        startTask();

        systemTTS.playText("开始跑步");
    }

    /**
     * 暂停跑步
     */
    public void pauseRun(){
        runStatu=RUN_STATU_PAUSE;
        runValue.setRunStatu(runStatu);

        // Location updates keep running here, so onLocationChanged still updates speed and
        // distance while paused; only timing, speech and heart sampling halt.
        stopTask();

        if (systemTTS!=null){
            systemTTS.stopSpeak();
        }

        systemTTS.playText("暂停跑步");
    }

    /**
     * 继续跑步
     */
    public void goOn(){
        runStatu=RUN_STATU_RUNNING;
        runValue.setRunStatu(runStatu);

        startTask();

        systemTTS.playText("继续跑步");
    }


    /**
     * 停止跑步
     */
    public void stopRun(){
        runStatu=RUN_STATU_STOP;
        runValue.setRunStatu(runStatu);

        // Current speech is stopped before the timers and location updates, then the stop message
        // is spoken.
        systemTTS.stopSpeak();

        stopTask();
        locationManager.stopLocation();

        systemTTS.playText("停止跑步");

    }

    /**
     * 开始计时
     */
    private void startTask(){
        // Clearing the old timers first keeps repeated starts from leaving a second timing task
        // running, which would add two seconds per second to runTime.
        stopTask();
        initTask();
        speakTimer.schedule(speakTimerTask,5000,25000);
        timingTimer.schedule(timingTimerTask,0,1000);
    }

    /**
     * 停止计时
     */
    private void stopTask(){
        if (speakTimer!=null){
            // Cancelling both task and Timer ends the Timer thread; nulling the fields makes later
            // calls skip these blocks.
            speakTimerTask.cancel();
            speakTimer.cancel();
            speakTimerTask=null;
            speakTimer=null;
        }

        if (timingTimer!=null){
            timingTimerTask.cancel();
            timingTimer.cancel();
            timingTimerTask=null;
            timingTimer=null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return runServiceBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning false means onRebind is not called when clients bind again.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        systemTTS.stopSpeak();
        // The speak timer is cleared here, so the stopTask call below only has to handle the
        // timing timer.
        if (speakTimer!=null){
            speakTimerTask.cancel();
            speakTimerTask=null;
            speakTimer.cancel();
            speakTimer=null;
        }
        if (locationManager!=null){
            locationManager.stopLocation();
        }
        stopTask();
        if (mBLEStatusChangeReceiver!=null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBLEStatusChangeReceiver);
        }

        // Removes the notification posted under id 199 in showNotification.
        mNotificationManager.cancel(199);
    }
}
