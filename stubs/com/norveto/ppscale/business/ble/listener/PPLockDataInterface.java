// Stands in for the PP scale SDK's PPLockDataInterface, which no registry here serves.
package com.norveto.ppscale.business.ble.listener;

import com.norveto.ppscale.vo.PPBodyFatModel;
import com.norveto.ppscale.vo.PPDeviceModel;

/** Gets each locked reading with its body figures; heart-rate scales lock twice (before and after the heart rate). */
public interface PPLockDataInterface {
    void monitorLockData(PPBodyFatModel bodyFatModel, PPDeviceModel deviceModel);
}
