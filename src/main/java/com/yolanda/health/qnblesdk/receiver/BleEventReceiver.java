/*
 * Translates connection broadcasts for one bound scale into QNBleConnectionChangeListener calls
 * and records a coarse state that getState exposes. onReceive drops intents while no device is
 * bound, resets state to 0, and then sets it from the action and its extra code. setDevice swaps
 * the device reported to the listener. The listener must not be null, since each branch calls it
 * unchecked.
 */
package com.yolanda.health.qnblesdk.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dravanex.qnble.utils.QNLogUtils;
import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.listener.QNBleConnectionChangeListener;
import com.yolanda.health.qnblesdk.out.QNBleDevice;

/**
 * 此广播接收器，主要用于处理设备的连接
 *
 */
public class BleEventReceiver extends BroadcastReceiver {

    private QNBleDevice device;
    private QNBleConnectionChangeListener listener;

    /**
     * Coarse state set by onReceive: 0 after a disconnect or an unhandled code, 1 when connected
     * or ready, 2 when connecting or services are found, 3 when disconnecting or on error.
     */
    private int state;

    public BleEventReceiver(QNBleConnectionChangeListener listener, QNBleDevice device) {
        this.listener = listener;
        this.device = device;
    }

    public int getState() {
        return state;
    }

    public void setDevice(QNBleDevice device) {
        this.device = device;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;

        // A null device returns before the reset below, so state keeps its last value.
        if (device == null) {
            QNLogUtils.logAndWrite(BleEventReceiver.class.getSimpleName(), "当前绑定的设备为null");
            return;
        }

        String action = intent.getAction();
        // Reset first, so any action that does not set state, such as the timeout, leaves it at 0.
        state = 0;
        // A switch on a String throws NullPointerException for an intent without an action.
        switch (action) {
            //当连接状态发生改变：如 已连接-》已断开
            case "com.dravanex.ble.BROADCAST_CONNECTION_STATE":
                // A missing extra reads as 0 and is handled as a disconnect.
                int connectState = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                switch (connectState) {
                    case 2:
                        state = 2; //正在连接
                        listener.onConnecting(device);
                        break;
                    case 1:
                        state = 1;
                        listener.onConnected(device);
                        break;
                    // -1 and 3 both report onDisconnecting but leave different state values, 0 and
                    // 3.
                    case -1:
                        state = 0;
                        listener.onDisconnecting(device);
                        break;
                    case 3:
                        state = 3;
                        listener.onDisconnecting(device);
                        break;
                    // Codes 5 to 9 keep the link counted as connected and pass the code through to
                    // onScaleStateChange.
                    case 5:
                        state = 1;
                        listener.onScaleStateChange(device, 5);
                        break;
                    case 6:
                        state = 1;
                        listener.onScaleStateChange(device, 6);
                        break;
                    case 7:
                        state = 1;
                        listener.onScaleStateChange(device, 7);
                        break;
                    case 8:
                        state = 1;
                        listener.onScaleStateChange(device, 8);
                        break;
                    case 9:
                        state = 1;
                        listener.onScaleStateChange(device, 9);
                        break;
                    case 0:
                        state = 0;
                        listener.onDisconnected(device);
                        break;
                }
                break;
            //当所有的蓝牙服务已经发现 （仅仅连接上了设备）
            case "com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED":
                state = 2;
                listener.onServiceSearchComplete(device);
                break;
            //连接超时
            case "com.dravanex.ble.BROADCAST_CONNECT_OUTTIME":
                QNLogUtils.log(BleEventReceiver.class.getSimpleName(), "出现连接超时错误");
                // The timeout reports a fixed CheckStatus error code and leaves state at 0.
                listener.onConnectError(device, CheckStatus.ERROR_BLE_CONNECT_OVERTIME.getCode());
                break;
            //蓝牙出现错误码
            case "com.dravanex.ble.BROADCAST_ERROR":
                state = 3;
                // A missing error code extra reads as 0.
                int errorCode = intent.getIntExtra("com.dravanex.ble.EXTRA_ERROR_CODE", 0);
                QNLogUtils.log(BleEventReceiver.class.getSimpleName(), "出现蓝牙错误: " + errorCode + ";msg:" + intent.getStringExtra("com.dravanex.ble.EXTRA_ERROR_MESSAGE"));
                listener.onConnectError(device, errorCode);
                break;
            case "com.dravanex.ble.DEVICE_READY":
                state = 1;
                break;
            // Adapter on/off changes are matched but only leave state reset to 0.
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                break;
        }
    }
}
