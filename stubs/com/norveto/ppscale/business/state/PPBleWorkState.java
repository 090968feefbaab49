// Stands in for the PP scale SDK's PPBleWorkState, which no registry here serves.
package com.norveto.ppscale.business.state;

/** What the SDK's Bluetooth work is doing, as reported to PPBleStateInterface. */
public enum PPBleWorkState {
    PPBleWorkStateSearching,
    PPBleWorkStateConnecting,
    PPBleWorkStateConnected,
    PPBleWorkStateDisconnected,
    PPBleStateSearchCanceled,
    PPBleWorkSearchTimeOut
}
