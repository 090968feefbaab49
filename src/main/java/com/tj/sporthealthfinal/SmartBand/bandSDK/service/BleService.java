package com.tj.sporthealthfinal.SmartBand.bandSDK.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.tj.sporthealthfinal.SmartBand.bandSDK.wake_smart_bracelet.WakeSmartBracelet;

import java.util.LinkedList;

/**
 * Holds the GATT connection to the band (Nordic UART layout, UUIDs in WakeSmartBracelet). It
 * enables notifications on the TX characteristic, writes CommandManager's frames to the RX
 * characteristic one at a time, and reports through LocalBroadcastManager the actions that
 * BLEStatusChangeBroadcastReceiver listens to. Once connect is called the service is also started,
 * so it stays alive after the screen that bound it is gone.
 */
public class BleService extends Service {

    private static final String TAG = "BleService";

    public static final String ACTION_GATT_CONNECTED = "com.example.lq.bledemo.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.lq.bledemo.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_DATA_AVAILABLE = "com.example.lq.bledemo.ACTION_DATA_AVAILABLE";
    public static final String EXTRA_RECEIVED_DATA_FROM_BLE = "EXTRA_RECEIVED_DATA_FROM_BLE";

    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    /**
     * 0 while no band is connected or being connected.
     */
    public static int mConnectionState = STATE_DISCONNECTED;

    /**
     * The running service, through which CommandManager writes; null while it is not running.
     */
    private static BleService instance;

    private final IBinder mBinder = new LocalBinder();
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    private String mBluetoothDeviceAddress;

    /**
     * GATT allows one outstanding operation, so frames wait here until the previous write is done.
     */
    private final LinkedList<byte[]> writeQueue = new LinkedList<>();
    private boolean isWriting = false;

    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    public static BleService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                mConnectionState = STATE_CONNECTED;
                broadcastUpdate(ACTION_GATT_CONNECTED);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                mConnectionState = STATE_DISCONNECTED;
                synchronized (writeQueue) {
                    writeQueue.clear();
                    isWriting = false;
                }
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                enableTXNotification();
            } else {
                Log.e(TAG, "onServicesDiscovered status " + status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (WakeSmartBracelet.TX_CHAR_UUID.equals(characteristic.getUuid())) {
                Intent intent = new Intent(ACTION_DATA_AVAILABLE);
                intent.putExtra(EXTRA_RECEIVED_DATA_FROM_BLE, characteristic.getValue());
                LocalBroadcastManager.getInstance(BleService.this).sendBroadcast(intent);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            writeNext(true);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            writeNext(true);
        }
    };

    private void broadcastUpdate(String action) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
    }

    /**
     * Connects GATT to the band with this address. A repeated call for the same address reuses the
     * existing connection object.
     *
     * @return false when Bluetooth or the address is not usable
     */
    public boolean connect(String address, boolean autoConnect) {
        if (mBluetoothAdapter == null || address == null) {
            Log.e(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // Started as well as bound, so the connection outlives the binding screen.
        startService(new Intent(this, BleService.class));

        if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
            if (mBluetoothGatt.connect()) {
                mConnectionState = STATE_CONNECTING;
                return true;
            }
            return false;
        }
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Log.e(TAG, "Device not found. Unable to connect.");
            return false;
        }
        mBluetoothGatt = device.connectGatt(this, autoConnect, mGattCallback);
        mBluetoothDeviceAddress = address;
        mConnectionState = STATE_CONNECTING;
        return true;
    }

    /**
     * Turns on notifications of the TX characteristic, through which the band sends its data.
     */
    private void enableTXNotification() {
        if (mBluetoothGatt == null) {
            return;
        }
        BluetoothGattService rxService = mBluetoothGatt.getService(WakeSmartBracelet.RX_SERVICE_UUID);
        if (rxService == null) {
            Log.e(TAG, "Rx service not found!");
            return;
        }
        BluetoothGattCharacteristic txChar = rxService.getCharacteristic(WakeSmartBracelet.TX_CHAR_UUID);
        if (txChar == null) {
            Log.e(TAG, "Tx characteristic not found!");
            return;
        }
        mBluetoothGatt.setCharacteristicNotification(txChar, true);
        BluetoothGattDescriptor descriptor = txChar.getDescriptor(WakeSmartBracelet.CCCD);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            synchronized (writeQueue) {
                isWriting = true;
                if (!mBluetoothGatt.writeDescriptor(descriptor)) {
                    isWriting = false;
                }
            }
        }
    }

    /**
     * Queues a command frame for the band's RX characteristic.
     */
    public void writeRXCharacteristic(byte[] value) {
        synchronized (writeQueue) {
            writeQueue.add(value);
        }
        writeNext(false);
    }

    /**
     * Sends the next queued frame when no write is outstanding.
     *
     * @param previousDone true when called from a write callback
     */
    private void writeNext(boolean previousDone) {
        synchronized (writeQueue) {
            if (previousDone) {
                isWriting = false;
            }
            if (isWriting || writeQueue.isEmpty()) {
                return;
            }
            byte[] value = writeQueue.poll();
            if (mBluetoothGatt == null || mConnectionState != STATE_CONNECTED) {
                Log.e(TAG, "band not connected, frame dropped");
                writeQueue.clear();
                return;
            }
            BluetoothGattService rxService = mBluetoothGatt.getService(WakeSmartBracelet.RX_SERVICE_UUID);
            if (rxService == null) {
                Log.e(TAG, "Rx service not found!");
                return;
            }
            BluetoothGattCharacteristic rxChar = rxService.getCharacteristic(WakeSmartBracelet.RX_CHAR_UUID);
            if (rxChar == null) {
                Log.e(TAG, "Rx characteristic not found!");
                return;
            }
            rxChar.setValue(value);
            isWriting = mBluetoothGatt.writeCharacteristic(rxChar);
            if (!isWriting) {
                Log.e(TAG, "write failed");
                writeNext(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        if (mConnectionState != STATE_DISCONNECTED) {
            mConnectionState = STATE_DISCONNECTED;
            broadcastUpdate(ACTION_GATT_DISCONNECTED);
        }
        instance = null;
    }
}
