// Stands in for BluetoothKit's Beacon, which no registry here serves.
package com.inuker.bluetooth.library.beacon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A scan record split into its advertising-data structures (length, type, data). */
public class Beacon {

    public List<BeaconItem> mItems = new ArrayList<>();

    public Beacon(byte[] scanRecord) {
        byte[] bytes = scanRecord == null ? new byte[0] : scanRecord;
        int i = 0;
        while (i < bytes.length) {
            int len = bytes[i] & 0xFF;
            if (len == 0 || i + 1 + len > bytes.length) break;
            BeaconItem item = new BeaconItem();
            item.type = bytes[i + 1] & 0xFF;
            item.bytes = Arrays.copyOfRange(bytes, i + 2, i + 1 + len);
            mItems.add(item);
            i += len + 1;
        }
    }
}
