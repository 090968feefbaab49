// Stands in for BluetoothKit's BleTResponse, which no registry here serves.
package com.inuker.bluetooth.library.connect.response;

/** Result of a BLE step with a payload: code 0 is success, anything else a failure. */
public interface BleTResponse<T> {
    void onResponse(int code, T data);
}
