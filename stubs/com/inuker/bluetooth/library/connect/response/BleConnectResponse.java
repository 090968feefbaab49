// Stands in for BluetoothKit's BleConnectResponse, which no registry here serves.
package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

/** Answer to a connect: 0 and the discovered services, or a failure code and null. */
public interface BleConnectResponse extends BleTResponse<BleGattProfile> {
}
