// Stands in for the PP scale SDK's PPDeviceModel, which no registry here serves.
package com.norveto.ppscale.vo;

/** The scale a reading came from: its address, advertised name and device-type byte. */
public class PPDeviceModel {

    private final String deviceMac;
    private final String deviceName;
    private final int deviceType;

    public PPDeviceModel(String deviceMac, String deviceName, int deviceType) {
        this.deviceMac = deviceMac;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
    }

    @Override
    public String toString() {
        return "PPDeviceModel{mac=" + deviceMac + ", name=" + deviceName + ", type=" + deviceType + "}";
    }
}
