// Stands in for the PP scale SDK's PPBleSwitchState, which no registry here serves.
package com.norveto.ppscale.business.state;

/** The phone's Bluetooth switch, as reported to PPBleStateInterface. */
public enum PPBleSwitchState {
    PPBleSwitchStateOn,
    PPBleSwitchStateOff
}
