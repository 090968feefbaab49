// Stands in for BluetoothKit's BleNotifyResponse, which no registry here serves.
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

/** onResponse answers the notify request (0 on success); onNotify carries each value the device sends. */
public interface BleNotifyResponse extends BleResponse {
    void onNotify(UUID service, UUID character, byte[] value);
}
