// Stands in for the QN scale SDK's QNBleConnectionChangeListener, which no registry here serves.
package com.yolanda.health.qnblesdk.listener;

import com.yolanda.health.qnblesdk.out.QNBleDevice;

/** The link to a scale, called on the main thread. */
public interface QNBleConnectionChangeListener {
    void onConnecting(QNBleDevice device);

    void onConnected(QNBleDevice device);

    void onServiceSearchComplete(QNBleDevice device);

    void onDisconnecting(QNBleDevice device);

    void onDisconnected(QNBleDevice device);

    void onConnectError(QNBleDevice device, int errorCode);

    /** 6 while weighing, 9 when a measurement is done. */
    void onScaleStateChange(QNBleDevice device, int state);
}
