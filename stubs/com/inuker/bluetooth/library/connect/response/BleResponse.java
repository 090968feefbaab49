// Stands in for BluetoothKit's BleResponse, which no registry here serves.
package com.inuker.bluetooth.library.connect.response;

/** Result of a BLE step: code 0 is success, anything else a failure. */
public interface BleResponse {
    void onResponse(int code);
}
