// Stands in for BluetoothKit's BluetoothStateListener, which no registry here serves.
package com.inuker.bluetooth.library.connect.listener;

/** The Bluetooth radio turned on (true) or off (false). */
public abstract class BluetoothStateListener {
    public abstract void onBluetoothStateChanged(boolean openOrClosed);
}
