// Stands in for BluetoothKit's BleWriteResponse, which no registry here serves.
package com.inuker.bluetooth.library.connect.response;

/** Answer to a write: 0 on success. */
public interface BleWriteResponse extends BleResponse {
}
