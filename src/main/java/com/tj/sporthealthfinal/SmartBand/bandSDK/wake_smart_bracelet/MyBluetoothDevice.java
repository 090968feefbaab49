package com.tj.sporthealthfinal.SmartBand.bandSDK.wake_smart_bracelet;

import android.bluetooth.BluetoothDevice;

/**
 * One scan result: the device and the signal strength (dBm) it was seen with.
 */
public class MyBluetoothDevice {
    private BluetoothDevice device;
    private int rssi;

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
