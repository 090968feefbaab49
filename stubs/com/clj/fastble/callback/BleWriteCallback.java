// Stands in for FastBle's BleWriteCallback, which no registry here serves.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/** Write events, delivered on the main thread; onWriteSuccess comes once per written packet. */
public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
