// Stands in for the QN scale SDK's QNBleDevice, which no registry here serves.
package com.yolanda.health.qnblesdk.out;

/** A scale found by the search. */
public class QNBleDevice {

    private final String mac;
    private final String name;
    private final int rssi;

    QNBleDevice(String mac, String name, int rssi) {
        this.mac = mac;
        this.name = name;
        this.rssi = rssi;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    /** Signal strength in dBm when found. */
    public int getRssi() {
        return rssi;
    }
}
