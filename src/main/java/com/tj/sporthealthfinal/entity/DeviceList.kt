/*
 * Groups QNBleDevice objects under one deviceType string.
 */
package com.tj.sporthealthfinal.entity

import com.yolanda.health.qnblesdk.out.QNBleDevice

import java.util.ArrayList

class DeviceList {
    var deviceType: String? = null
    /**
     * Starts as an empty list rather than null.
     */
    var qnDevices: ArrayList<QNBleDevice>? = ArrayList()
}
