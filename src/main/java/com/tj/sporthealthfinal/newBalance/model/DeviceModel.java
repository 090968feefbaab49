package com.tj.sporthealthfinal.newBalance.model;

/**
 * A scale saved on this phone (greenDAO entity of pplibrary.db, table DEVICE_MODEL): the scale
 * search can be limited to the addresses of these.
 */
public class DeviceModel {

    private Long id;
    private String deviceMac;

    public DeviceModel() {
    }

    public DeviceModel(Long id, String deviceMac) {
        this.id = id;
        this.deviceMac = deviceMac;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }
}
