// Stands in for BluetoothKit's BeaconItem, which no registry here serves.
package com.inuker.bluetooth.library.beacon;

/** One advertising-data structure: its type (0..255) and its data bytes (without length and type). */
public class BeaconItem {

    public int type;
    public byte[] bytes;
}
