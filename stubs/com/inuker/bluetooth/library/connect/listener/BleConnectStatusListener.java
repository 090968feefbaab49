// Stands in for BluetoothKit's BleConnectStatusListener, which no registry here serves.
package com.inuker.bluetooth.library.connect.listener;

/** Link changes of one device: status 16 when it connects, 32 when it disconnects. */
public abstract class BleConnectStatusListener {
    public abstract void onConnectStatusChanged(String mac, int status);
}
