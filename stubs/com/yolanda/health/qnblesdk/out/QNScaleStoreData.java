// Stands in for the QN scale SDK's QNScaleStoreData, which no registry here serves.
package com.yolanda.health.qnblesdk.out;

import com.dravanex.scale.model.BleScaleData;

/** A measurement the scale kept while no phone listened, with the scale it came from. */
public class QNScaleStoreData {

    private BleScaleData data;
    private String mac;

    public QNScaleStoreData getStoreData(BleScaleData data, QNBleDevice device) {
        this.data = data;
        this.mac = device.getMac();
        return this;
    }
}
