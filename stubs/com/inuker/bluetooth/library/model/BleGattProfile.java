// Stands in for BluetoothKit's BleGattProfile, which no registry here serves.
package com.inuker.bluetooth.library.model;

import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;

/** The services a connect discovered, as android.bluetooth gives them. */
public class BleGattProfile {

    private final List<BluetoothGattService> services;

    public BleGattProfile(List<BluetoothGattService> services) {
        this.services = services == null ? new ArrayList<BluetoothGattService>() : new ArrayList<>(services);
    }

    public List<BluetoothGattService> getServices() {
        return services;
    }
}
