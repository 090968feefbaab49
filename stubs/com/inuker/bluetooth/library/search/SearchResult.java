// Stands in for BluetoothKit's SearchResult, which no registry here serves.
package com.inuker.bluetooth.library.search;

import android.bluetooth.BluetoothDevice;

/** One advertisement seen during a search: the device and the raw scan record. */
public class SearchResult {

    private final BluetoothDevice device;
    public byte[] scanRecord;

    public SearchResult(BluetoothDevice device, byte[] scanRecord) {
        this.device = device;
        this.scanRecord = scanRecord == null ? new byte[0] : scanRecord;
    }

    /** The device's name, or "NULL" when it has none (or it may not be read). */
    public String getName() {
        String name = null;
        try {
            name = device.getName();
        } catch (SecurityException ignored) {
            // no permission to read the name
        }
        return name == null ? "NULL" : name;
    }

    public String getAddress() {
        return device.getAddress();
    }
}
