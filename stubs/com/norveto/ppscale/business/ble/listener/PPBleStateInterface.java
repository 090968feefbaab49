// Stands in for the PP scale SDK's PPBleStateInterface, which no registry here serves.
package com.norveto.ppscale.business.ble.listener;

import com.norveto.ppscale.business.state.PPBleSwitchState;
import com.norveto.ppscale.business.state.PPBleWorkState;
import com.norveto.ppscale.vo.PPDeviceModel;

/** Told what the search is doing and when the phone's Bluetooth is switched; called on the main thread. */
public interface PPBleStateInterface {

    /** deviceModel is null for states that concern no single scale. */
    void monitorBluetoothWorkState(PPBleWorkState bleWorkState, PPDeviceModel deviceModel);

    void monitorBluetoothSwitchState(PPBleSwitchState bleSwitchState);
}
