// Stands in for the QN scale SDK's QNBleApi, which no registry here serves; it searches and reads
// advertising scales through android.bluetooth's BluetoothLeScanner, and hands the readings to the
// SDK's own receivers (com.yolanda.health.qnblesdk.receiver) by local broadcast.
package com.yolanda.health.qnblesdk.out;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.listener.QNBleConnectionChangeListener;
import com.yolanda.health.qnblesdk.listener.QNBleDeviceDiscoveryListener;
import com.yolanda.health.qnblesdk.listener.QNDataListener;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;
import com.yolanda.health.qnblesdk.receiver.BleEventReceiver;
import com.yolanda.health.qnblesdk.receiver.DataEventReceiver;

import java.io.IOException;
import java.io.InputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The SDK's entry point. Nothing works before initSdk has accepted the app id and key file:
 * the key file (an asset given as file:///android_asset/NAME, or a file path) must exist and not
 * be empty; its contents, the maker's encrypted configuration, cannot be checked here. Without it
 * search and connect answer CheckStatus.ERROR_NOT_INIT.
 * <p>
 * A scale is a device whose advertised name begins with "QN-". Its readings come in its scan
 * record, as the broadcast decoder of the first commit reads them: byte 20 flags (bit 0 stable),
 * bytes 21..22 weight in 0.01 kg (low byte first), 23..24 impedance (low byte first),
 * 29..30 measurement id (high byte first); records shorter than 31 bytes are ignored. An unstable
 * record is a live weight (scale state 6); a stable record with a new id is one measurement
 * (state 9). A connected scale that stops advertising for ten seconds counts as disconnected; one
 * not heard within ten seconds of connectDevice is a connection timeout.
 */
public class QNBleApi {

    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static final String NAME_PREFIX = "QN-";
    private static final long LINK_TIMEOUT = 10000;

    private static QNBleApi instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final QNConfig config = new QNConfig();
    private boolean initialised;

    private QNBleConnectionChangeListener connectionListener;
    private QNDataListener dataListener;
    private QNBleDeviceDiscoveryListener discoveryListener;

    private BluetoothLeScanner discoveryScanner;
    private final List<String> discovered = new ArrayList<>();

    private Link link;

    private QNBleApi(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized QNBleApi getInstance(Context context) {
        if (instance == null) instance = new QNBleApi(context);
        return instance;
    }

    public void initSdk(String appId, String keyFilePath, QNResultCallback callback) {
        initialised = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(keyFilePath) && hasKeyFile(keyFilePath);
        QNLogUtils.log("QNBleApi", "initSdk " + appId + ": " + initialised);
        result(callback, initialised ? CheckStatus.OK : CheckStatus.ERROR_APPID_OR_KEY_FILE);
    }

    private boolean hasKeyFile(String path) {
        InputStream in = null;
        try {
            in = path.startsWith(ASSET_PREFIX)
                    ? context.getAssets().open(path.substring(ASSET_PREFIX.length()))
                    : new FileInputStream(path);
            return in.read() != -1;
        } catch (IOException e) {
            QNLogUtils.logAndWrite("QNBleApi", "key file " + path + ": " + e);
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public QNConfig getConfig() {
        return config;
    }

    public void setBleConnectionChangeListener(QNBleConnectionChangeListener listener) {
        connectionListener = listener;
    }

    public void setDataListener(QNDataListener listener) {
        dataListener = listener;
    }

    public void setBleDeviceDiscoveryListener(QNBleDeviceDiscoveryListener listener) {
        discoveryListener = listener;
    }

    // ------------------------------------------------------------------ search

    public void startBleDeviceDiscovery(QNResultCallback callback) {
        if (!initialised) {
            result(callback, CheckStatus.ERROR_NOT_INIT);
            return;
        }
        BluetoothLeScanner scanner = scanner();
        if (scanner == null) {
            result(callback, CheckStatus.ERROR_BLUETOOTH_CLOSED);
            return;
        }
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (config.isOnlyScreenOn() && power != null && !power.isInteractive()) {
            result(callback, CheckStatus.ERROR_BLE_SCAN);
            return;
        }
        stopDiscoveryScan();
        discovered.clear();
        try {
            scanner.startScan(null, settings(), discoveryCallback);
        } catch (RuntimeException e) {
            QNLogUtils.logAndWrite("QNBleApi", "startScan: " + e);
            result(callback, CheckStatus.ERROR_BLE_SCAN);
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (discoveryListener != null) discoveryListener.onScanFail(CheckStatus.ERROR_BLE_SCAN.getCode());
                }
            });
            return;
        }
        discoveryScanner = scanner;
        if (config.getDuration() > 0) main.postDelayed(discoveryTimeout, config.getDuration());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (discoveryListener != null) discoveryListener.onStartScan();
            }
        });
        result(callback, CheckStatus.OK);
    }

    public void stopBleDeviceDiscovery(QNResultCallback callback) {
        boolean wasScanning = discoveryScanner != null;
        stopDiscoveryScan();
        if (wasScanning) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (discoveryListener != null) discoveryListener.onStopScan();
                }
            });
        }
        result(callback, CheckStatus.OK);
    }

    private void stopDiscoveryScan() {
        main.removeCallbacks(discoveryTimeout);
        if (discoveryScanner != null) {
            try {
                discoveryScanner.stopScan(discoveryCallback);
            } catch (RuntimeException e) {
                QNLogUtils.logAndWrite("QNBleApi", "stopScan: " + e);
            }
        }
        discoveryScanner = null;
    }

    private final Runnable discoveryTimeout = new Runnable() {
        @Override
        public void run() {
            stopBleDeviceDiscovery(null);
        }
    };

    private final ScanCallback discoveryCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (discoveryScanner == null) return;
                    String name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
                    if (name == null) name = result.getDevice().getName();
                    if (name == null || !name.startsWith(NAME_PREFIX)) return;
                    String mac = result.getDevice().getAddress();
                    if (!config.isAllowDuplicates()) {
                        if (discovered.contains(mac)) return;
                        discovered.add(mac);
                    }
                    if (discoveryListener != null) discoveryListener.onDeviceDiscover(new QNBleDevice(mac, name, result.getRssi()));
                }
            });
        }

        @Override
        public void onScanFailed(final int errorCode) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    stopDiscoveryScan();
                    if (discoveryListener != null) discoveryListener.onScanFail(CheckStatus.ERROR_BLE_SCAN.getCode());
                }
            });
        }
    };

    // ------------------------------------------------------------------ user and connection

    /** Null (with ERROR_USER_INFO) unless the id is set, the height is 40..240 cm, the gender "male" or "female" and the birthday in the past. */
    public QNUser buildUser(String userId, int height, String gender, Date birthday, int athleteType, QNResultCallback callback) {
        if (TextUtils.isEmpty(userId) || height < 40 || height > 240
                || !("male".equals(gender) || "female".equals(gender))
                || birthday == null || birthday.after(new Date())) {
            result(callback, CheckStatus.ERROR_USER_INFO);
            return null;
        }
        result(callback, CheckStatus.OK);
        return new QNUser(userId, height, gender, birthday, athleteType);
    }

    public void connectDevice(QNBleDevice device, QNUser user, QNResultCallback callback) {
        if (!initialised) {
            result(callback, CheckStatus.ERROR_NOT_INIT);
            return;
        }
        if (device == null) {
            result(callback, CheckStatus.ERROR_DEVICE);
            return;
        }
        if (user == null) {
            result(callback, CheckStatus.ERROR_USER_INFO);
            return;
        }
        BluetoothLeScanner scanner = scanner();
        if (scanner == null) {
            result(callback, CheckStatus.ERROR_BLUETOOTH_CLOSED);
            return;
        }
        if (link != null) link.close();
        Link newLink = new Link(device, user, scanner);
        if (!newLink.open()) {
            result(callback, CheckStatus.ERROR_BLE_SCAN);
            return;
        }
        link = newLink;
        result(callback, CheckStatus.OK);
    }

    /** One connected scale: its receivers, its scan and its timers. */
    private class Link {
        private final QNBleDevice device;
        private final BluetoothLeScanner scanner;
        private final BleEventReceiver bleEventReceiver;
        private final DataEventReceiver dataEventReceiver;
        private boolean heard;
        private int lastMeasurementId = -1;

        Link(QNBleDevice device, QNUser user, BluetoothLeScanner scanner) {
            this.device = device;
            this.scanner = scanner;
            bleEventReceiver = new BleEventReceiver(connectionForward, device);
            dataEventReceiver = new DataEventReceiver(device, user, dataForward);
        }

        boolean open() {
            LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
            IntentFilter bleFilter = new IntentFilter();
            bleFilter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
            bleFilter.addAction("com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED");
            bleFilter.addAction("com.dravanex.ble.BROADCAST_CONNECT_OUTTIME");
            bleFilter.addAction("com.dravanex.ble.BROADCAST_ERROR");
            bleFilter.addAction("com.dravanex.ble.DEVICE_READY");
            broadcasts.registerReceiver(bleEventReceiver, bleFilter);
            IntentFilter dataFilter = new IntentFilter();
            dataFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
            dataFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA");
            dataFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
            dataFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA");
            broadcasts.registerReceiver(dataEventReceiver, dataFilter);
            connectionState(2);
            List<ScanFilter> filters = Collections.singletonList(new ScanFilter.Builder().setDeviceAddress(device.getMac()).build());
            try {
                scanner.startScan(filters, settings(), scanCallback);
            } catch (RuntimeException e) {
                QNLogUtils.logAndWrite("QNBleApi", "startScan: " + e);
                unregister();
                return false;
            }
            main.postDelayed(silence, LINK_TIMEOUT);
            return true;
        }

        void close() {
            main.removeCallbacks(silence);
            try {
                scanner.stopScan(scanCallback);
            } catch (RuntimeException e) {
                QNLogUtils.logAndWrite("QNBleApi", "stopScan: " + e);
            }
            unregister();
            if (link == this) link = null;
        }

        private void unregister() {
            LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
            broadcasts.unregisterReceiver(bleEventReceiver);
            broadcasts.unregisterReceiver(dataEventReceiver);
        }

        /** Ten seconds without a record: a timeout before the first one, a disconnection after it. */
        private final Runnable silence = new Runnable() {
            @Override
            public void run() {
                if (heard) {
                    connectionState(0);
                } else {
                    send(new Intent("com.dravanex.ble.BROADCAST_CONNECT_OUTTIME"));
                }
                // The receivers are let go once the broadcast above has been delivered.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        close();
                    }
                });
            }
        };

        private final ScanCallback scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final ScanResult result) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (link == Link.this && result.getScanRecord() != null) onRecord(result.getScanRecord().getBytes());
                    }
                });
            }

            @Override
            public void onScanFailed(int errorCode) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent("com.dravanex.ble.BROADCAST_ERROR");
                        intent.putExtra("com.dravanex.ble.EXTRA_ERROR_CODE", CheckStatus.ERROR_BLE_SCAN.getCode());
                        intent.putExtra("com.dravanex.ble.EXTRA_ERROR_MESSAGE", CheckStatus.ERROR_BLE_SCAN.getMsg());
                        send(intent);
                        close();
                    }
                });
            }
        };

        private void onRecord(byte[] record) {
            if (record == null || record.length < 31) return;
            main.removeCallbacks(silence);
            main.postDelayed(silence, LINK_TIMEOUT);
            if (!heard) {
                heard = true;
                connectionState(1);
                send(new Intent("com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED"));
                send(new Intent("com.dravanex.ble.DEVICE_READY"));
            }
            boolean stable = (record[20] & 0x01) == 1;
            double weight = (((record[22] & 0xFF) << 8) | (record[21] & 0xFF)) / 100.0;
            if (!stable) {
                Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
                intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", weight);
                send(intent);
                connectionState(6);
                return;
            }
            int measurementId = ((record[29] & 0xFF) << 8) | (record[30] & 0xFF);
            if (measurementId == lastMeasurementId) return;
            lastMeasurementId = measurementId;
            int impedance = ((record[24] & 0xFF) << 8) | (record[23] & 0xFF);
            Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
            intent.putExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA",
                    new ScaleMeasuredBean(new BleScaleData(weight, impedance, System.currentTimeMillis())));
            intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", device.getMac());
            send(intent);
            connectionState(9);
        }

        private void connectionState(int state) {
            Intent intent = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
            intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", state);
            send(intent);
        }

        private void send(Intent intent) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /** Hands the receivers' calls to whichever listener is set when they arrive. */
    private final QNBleConnectionChangeListener connectionForward = new QNBleConnectionChangeListener() {
        @Override
        public void onConnecting(QNBleDevice device) {
            if (connectionListener != null) connectionListener.onConnecting(device);
        }

        @Override
        public void onConnected(QNBleDevice device) {
            if (connectionListener != null) connectionListener.onConnected(device);
        }

        @Override
        public void onServiceSearchComplete(QNBleDevice device) {
            if (connectionListener != null) connectionListener.onServiceSearchComplete(device);
        }

        @Override
        public void onDisconnecting(QNBleDevice device) {
            if (connectionListener != null) connectionListener.onDisconnecting(device);
        }

        @Override
        public void onDisconnected(QNBleDevice device) {
            if (connectionListener != null) connectionListener.onDisconnected(device);
        }

        @Override
        public void onConnectError(QNBleDevice device, int errorCode) {
            if (connectionListener != null) connectionListener.onConnectError(device, errorCode);
        }

        @Override
        public void onScaleStateChange(QNBleDevice device, int state) {
            if (connectionListener != null) connectionListener.onScaleStateChange(device, state);
        }
    };

    private final QNDataListener dataForward = new QNDataListener() {
        @Override
        public void onGetUnsteadyWeight(QNBleDevice device, double weight) {
            if (dataListener != null) dataListener.onGetUnsteadyWeight(device, weight);
        }

        @Override
        public void onGetScaleData(QNBleDevice device, QNScaleData data) {
            if (dataListener != null) dataListener.onGetScaleData(device, data);
        }

        @Override
        public void onGetStoredScale(QNBleDevice device, List<QNScaleStoreData> storedDataList) {
            if (dataListener != null) dataListener.onGetStoredScale(device, storedDataList);
        }

        @Override
        public void onGetElectric(QNBleDevice device, int electric) {
            if (dataListener != null) dataListener.onGetElectric(device, electric);
        }
    };

    // ------------------------------------------------------------------ helpers

    private BluetoothLeScanner scanner() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        return adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
    }

    private static ScanSettings settings() {
        return new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
    }

    private void result(final QNResultCallback callback, final CheckStatus status) {
        if (callback == null) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(status.getCode(), status.getMsg());
            }
        });
    }
}
