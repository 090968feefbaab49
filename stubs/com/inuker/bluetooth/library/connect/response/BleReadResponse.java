// Stands in for BluetoothKit's BleReadResponse, which no registry here serves.
package com.inuker.bluetooth.library.connect.response;

/** Answer to a read: 0 and the value, or a failure code and an empty array. */
public interface BleReadResponse extends BleTResponse<byte[]> {
}
