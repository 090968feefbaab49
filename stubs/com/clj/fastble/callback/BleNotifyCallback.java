// Stands in for FastBle's BleNotifyCallback, which no registry here serves.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/** Notify events, delivered on the main thread. */
public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
