package com.tj.sporthealthfinal.SmartBand.bandSDK;

/**
 * Process-wide band connection flag. BLEStatusChangeBroadcastReceiver sets it on the GATT
 * connected and disconnected broadcasts; the screens read it before sending band commands.
 */
public class SingleClass {

    private static SingleClass singleClass;
    private boolean connected = false;

    private SingleClass() {
    }

    public static synchronized SingleClass getInstance() {
        if (singleClass == null) {
            singleClass = new SingleClass();
        }
        return singleClass;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
