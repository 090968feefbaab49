// Stands in for FastBle's BleManager, which no registry here serves; it hands scanning and GATT work on to android.bluetooth.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One process-wide manager. Scans with the adapter's BluetoothLeScanner, connects with
 * BluetoothDevice.connectGatt, and runs notify/write one at a time per connection. Every callback
 * reaches the app on the main thread. Connections are kept by MAC address, so a BleDevice that went
 * through a Parcel still finds its connection.
 */
public class BleManager {

    private static final String TAG = "BleManager";
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final BleManager INSTANCE = new BleManager();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    private Context context;
    private Handler main;
    private boolean logOn;
    private int reConnectCount = 0;
    private long reConnectInterval = 5000;
    private int splitWriteNum = 20;
    private long connectOverTime = 10000;
    private long operateTimeout = 5000;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private ScanRun scanning;
    private final Map<String, Connection> connections = new HashMap<>();

    private BleManager() {
    }

    public void init(Application app) {
        context = app;
    }

    public BleManager enableLog(boolean enable) {
        logOn = enable;
        return this;
    }

    /** A failed connect is tried again count more times, interval ms apart. */
    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = Math.max(0, count);
        reConnectInterval = Math.max(0, interval);
        return this;
    }

    /** Writes longer than num bytes go out as num-byte packets. */
    public BleManager setSplitWriteNum(int num) {
        if (num > 0) splitWriteNum = num;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        if (time > 0) connectOverTime = time;
        return this;
    }

    public BleManager setOperateTimeout(int timeout) {
        if (timeout > 0) operateTimeout = timeout;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        if (config != null) scanRule = config;
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void enableBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) return;
        try {
            adapter.enable();
        } catch (SecurityException e) {
            log("enableBluetooth: " + e);
        }
    }

    // ---------------------------------------------------------------- scan

    /** Reports each device once per scan; the scan ends after the rule's time-out. */
    public void scan(final BleScanCallback callback) {
        onMain(new Runnable() {
            @Override
            public void run() {
                startScan(callback);
            }
        });
    }

    private void startScan(final BleScanCallback callback) {
        if (scanning != null) finishScan(scanning);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = (adapter != null && adapter.isEnabled()) ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            callback.onScanStarted(false);
            callback.onScanFinished(new ArrayList<BleDevice>());
            return;
        }
        final ScanRun run = new ScanRun(callback, scanner);
        try {
            scanner.startScan(run.scanCallback);
        } catch (RuntimeException e) {
            log("scan: " + e);
            callback.onScanStarted(false);
            callback.onScanFinished(new ArrayList<BleDevice>());
            return;
        }
        scanning = run;
        callback.onScanStarted(true);
        // Of the scan rule, only the time-out is used here; the library also filters results by
        // the rule's service UUIDs, names and MAC address.
        if (scanRule.getScanTimeOut() > 0) handler().postDelayed(run.timeout, scanRule.getScanTimeOut());
    }

    private void finishScan(ScanRun run) {
        if (scanning != run) return;
        scanning = null;
        handler().removeCallbacks(run.timeout);
        try {
            run.scanner.stopScan(run.scanCallback);
        } catch (RuntimeException e) {
            log("stopScan: " + e);
        }
        run.callback.onScanFinished(new ArrayList<>(run.found.values()));
    }

    private final class ScanRun {
        final BleScanCallback callback;
        final BluetoothLeScanner scanner;
        final Map<String, BleDevice> found = new LinkedHashMap<>();
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                finishScan(ScanRun.this);
            }
        };
        final ScanCallback scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final ScanResult result) {
                handler().post(new Runnable() {
                    @Override
                    public void run() {
                        onFound(result);
                    }
                });
            }

            @Override
            public void onScanFailed(int errorCode) {
                log("scan failed " + errorCode);
                handler().post(timeout);
            }
        };

        ScanRun(BleScanCallback callback, BluetoothLeScanner scanner) {
            this.callback = callback;
            this.scanner = scanner;
        }

        void onFound(ScanResult result) {
            if (scanning != this || result == null || result.getDevice() == null) return;
            String mac = result.getDevice().getAddress();
            if (found.containsKey(mac)) return;
            byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
            BleDevice device = new BleDevice(result.getDevice(), result.getRssi(), record);
            found.put(mac, device);
            callback.onScanning(device);
        }
    }

    // ---------------------------------------------------------------- connect

    /** onStartConnect, then onConnectSuccess once services are discovered, or onConnectFail. */
    public void connect(final BleDevice bleDevice, final BleGattCallback callback) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (bleDevice == null || bleDevice.getDevice() == null) {
                    callback.onConnectFail(bleDevice, new BleException(-1, "no device to connect"));
                    return;
                }
                if (context == null) {
                    callback.onConnectFail(bleDevice, new BleException(-1, "BleManager.init was not called"));
                    return;
                }
                Connection old = connections.remove(bleDevice.getMac());
                if (old != null) old.close("replaced by a new connect");
                Connection connection = new Connection(bleDevice, callback);
                connections.put(bleDevice.getMac(), connection);
                callback.onStartConnect();
                connection.open();
            }
        });
    }

    /** The GATT of a connected device (services discovered), else null. */
    public BluetoothGatt getBluetoothGatt(BleDevice bleDevice) {
        Connection connection = ready(bleDevice);
        return connection == null ? null : connection.gatt;
    }

    // ---------------------------------------------------------------- notify / write

    public void notify(final BleDevice bleDevice, final String uuidService, final String uuidNotify,
                       final BleNotifyCallback callback) {
        onMain(new Runnable() {
            @Override
            public void run() {
                Connection connection = ready(bleDevice);
                if (connection == null) {
                    callback.onNotifyFailure(new BleException(-1, "device is not connected"));
                    return;
                }
                UUID service = uuid(uuidService);
                UUID character = uuid(uuidNotify);
                if (service == null || character == null) {
                    callback.onNotifyFailure(new BleException(-1, "bad uuid"));
                    return;
                }
                connection.enqueue(connection.new NotifyOp(service, character, callback));
            }
        });
    }

    public void write(final BleDevice bleDevice, final String uuidService, final String uuidWrite, final byte[] data,
                      final BleWriteCallback callback) {
        onMain(new Runnable() {
            @Override
            public void run() {
                Connection connection = ready(bleDevice);
                if (connection == null) {
                    callback.onWriteFailure(new BleException(-1, "device is not connected"));
                    return;
                }
                UUID service = uuid(uuidService);
                UUID character = uuid(uuidWrite);
                if (service == null || character == null) {
                    callback.onWriteFailure(new BleException(-1, "bad uuid"));
                    return;
                }
                if (data == null || data.length == 0) {
                    callback.onWriteFailure(new BleException(-1, "nothing to write"));
                    return;
                }
                connection.enqueue(connection.new WriteOp(service, character, data, callback));
            }
        });
    }

    /** Turns the characteristic's notifications off on the link; its callback stays until removeNotifyCallback. */
    public boolean stopNotify(BleDevice bleDevice, String uuidService, String uuidNotify) {
        // Only the local notification flag is cleared; the library's stopNotify also writes the
        // disable value to the client configuration descriptor.
        Connection connection = ready(bleDevice);
        UUID service = uuid(uuidService);
        UUID character = uuid(uuidNotify);
        if (connection == null || service == null || character == null) return false;
        BluetoothGattCharacteristic ch = connection.find(connection.gatt, service, character);
        return ch != null && connection.gatt.setCharacteristicNotification(ch, false);
    }

    public void removeNotifyCallback(BleDevice bleDevice, String uuidNotify) {
        Connection connection = ready(bleDevice);
        UUID character = uuid(uuidNotify);
        if (connection != null && character != null) connection.notifies.remove(character);
    }

    /** Closes every link without reporting it. */
    public void disconnectAllDevice() {
        for (Connection connection : new ArrayList<>(connections.values())) connection.close("disconnected");
        connections.clear();
    }

    // ---------------------------------------------------------------- helpers

    private Connection ready(BleDevice bleDevice) {
        if (bleDevice == null || bleDevice.getMac() == null) return null;
        Connection connection = connections.get(bleDevice.getMac());
        return connection != null && connection.ready ? connection : null;
    }

    private static UUID uuid(String text) {
        try {
            return UUID.fromString(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Handler handler() {
        if (main == null) main = new Handler(Looper.getMainLooper());
        return main;
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else handler().post(r);
    }

    private void log(String msg) {
        if (logOn) Log.d(TAG, msg);
    }

    /** One device's GATT link. GATT events are moved to the main thread before they are handled. */
    private final class Connection extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        BluetoothGatt gatt;
        boolean ready;
        int attempts;
        final Map<UUID, BleNotifyCallback> notifies = new HashMap<>();
        final LinkedList<Op> queue = new LinkedList<>();
        Op current;

        final Runnable connectTimeout = new Runnable() {
            @Override
            public void run() {
                attemptFailed(-1, "connect timed out");
            }
        };
        final Runnable opTimeout = new Runnable() {
            @Override
            public void run() {
                if (current == null) return;
                Op op = current;
                current = null;
                op.fail(new BleException(-1, "operation timed out"));
                next();
            }
        };

        Connection(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        void open() {
            attempts++;
            log("connect " + device.getMac() + " attempt " + attempts);
            try {
                gatt = device.getDevice().connectGatt(context, false, this);
            } catch (RuntimeException e) {
                gatt = null;
                log("connectGatt: " + e);
            }
            if (gatt == null) {
                handler().post(new Runnable() {
                    @Override
                    public void run() {
                        attemptFailed(-1, "connectGatt failed");
                    }
                });
                return;
            }
            handler().postDelayed(connectTimeout, connectOverTime);
        }

        void attemptFailed(int code, String msg) {
            if (ready || connections.get(device.getMac()) != this) return;
            handler().removeCallbacks(connectTimeout);
            closeGatt();
            if (attempts <= reConnectCount) {
                handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (connections.get(device.getMac()) == Connection.this && gatt == null) open();
                    }
                }, reConnectInterval);
            } else {
                connections.remove(device.getMac());
                callback.onConnectFail(device, new BleException(code, msg));
            }
        }

        void closeGatt() {
            if (gatt == null) return;
            try {
                gatt.disconnect();
                gatt.close();
            } catch (RuntimeException e) {
                log("close: " + e);
            }
            gatt = null;
        }

        /** Drops the link without reporting it (a newer connect to the same device replaced it). */
        void close(String why) {
            handler().removeCallbacks(connectTimeout);
            ready = false;
            failAll(why);
            closeGatt();
        }

        void failAll(String why) {
            handler().removeCallbacks(opTimeout);
            List<Op> ops = new ArrayList<>(queue);
            if (current != null) ops.add(0, current);
            current = null;
            queue.clear();
            notifies.clear();
            for (Op op : ops) op.fail(new BleException(-1, why));
        }

        void enqueue(Op op) {
            queue.add(op);
            if (current == null) next();
        }

        void next() {
            handler().removeCallbacks(opTimeout);
            while (current == null && !queue.isEmpty()) {
                Op op = queue.poll();
                if (!ready || gatt == null) {
                    op.fail(new BleException(-1, "device is not connected"));
                    continue;
                }
                current = op;
                boolean waiting;
                try {
                    waiting = op.start(gatt);
                } catch (RuntimeException e) {
                    op.fail(new BleException(-1, String.valueOf(e)));
                    waiting = false;
                }
                if (waiting) handler().postDelayed(opTimeout, operateTimeout);
                else current = null;
            }
        }

        /** After a GATT event for the current operation: finished ones let the next start. */
        void stepped(boolean finished) {
            handler().removeCallbacks(opTimeout);
            if (finished) {
                current = null;
                next();
            } else {
                handler().postDelayed(opTimeout, operateTimeout);
            }
        }

        // GATT events, from a binder thread

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            handler().post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt) return;
                    if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                        if (!ready && !g.discoverServices()) attemptFailed(-1, "service discovery did not start");
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                        if (ready) {
                            ready = false;
                            failAll("disconnected");
                            closeGatt();
                            if (connections.get(device.getMac()) == Connection.this) connections.remove(device.getMac());
                            callback.onDisConnected(false, device, g, status);
                        } else {
                            attemptFailed(status, "connect failed, status " + status);
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            handler().post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt || ready) return;
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        handler().removeCallbacks(connectTimeout);
                        ready = true;
                        callback.onConnectSuccess(device, g, status);
                    } else {
                        attemptFailed(status, "service discovery failed, status " + status);
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            handler().post(new Runnable() {
                @Override
                public void run() {
                    if (g == gatt && current != null) stepped(current.onDescriptorWrite(status));
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt g, BluetoothGattCharacteristic characteristic, final int status) {
            handler().post(new Runnable() {
                @Override
                public void run() {
                    if (g == gatt && current != null) stepped(current.onCharacteristicWrite(status));
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            changed(g, characteristic.getUuid(), value == null ? new byte[0] : Arrays.copyOf(value, value.length));
        }

        // Android 13+ calls this form; its default would call the form above.
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            changed(g, characteristic.getUuid(), value == null ? new byte[0] : Arrays.copyOf(value, value.length));
        }

        private void changed(final BluetoothGatt g, final UUID character, final byte[] value) {
            handler().post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt) return;
                    BleNotifyCallback cb = notifies.get(character);
                    if (cb != null) cb.onCharacteristicChanged(value);
                }
            });
        }

        BluetoothGattCharacteristic find(BluetoothGatt g, UUID service, UUID character) {
            BluetoothGattService s = g.getService(service);
            return s == null ? null : s.getCharacteristic(character);
        }

        /** One GATT operation; start returns true while it waits for a GATT event. */
        abstract class Op {
            abstract boolean start(BluetoothGatt g);

            /** Returns true when the operation is finished. */
            boolean onDescriptorWrite(int status) {
                return false;
            }

            /** Returns true when the operation is finished. */
            boolean onCharacteristicWrite(int status) {
                return false;
            }

            abstract void fail(BleException e);
        }

        final class NotifyOp extends Op {
            final UUID service;
            final UUID character;
            final BleNotifyCallback cb;

            NotifyOp(UUID service, UUID character, BleNotifyCallback cb) {
                this.service = service;
                this.character = character;
                this.cb = cb;
            }

            @Override
            boolean start(BluetoothGatt g) {
                BluetoothGattCharacteristic ch = find(g, service, character);
                if (ch == null) {
                    fail(new BleException(-1, "characteristic " + character + " not found"));
                    return false;
                }
                if (!g.setCharacteristicNotification(ch, true)) {
                    fail(new BleException(-1, "setCharacteristicNotification failed"));
                    return false;
                }
                notifies.put(character, cb);
                BluetoothGattDescriptor d = ch.getDescriptor(CLIENT_CONFIG);
                if (d == null) {
                    cb.onNotifySuccess();
                    return false;
                }
                // A characteristic without the NOTIFY property gets the indication value here; the
                // library's notify always writes the notification value and leaves indication to
                // its indicate method.
                d.setValue((ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                        ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                if (!g.writeDescriptor(d)) {
                    fail(new BleException(-1, "writeDescriptor failed"));
                    return false;
                }
                return true;
            }

            @Override
            boolean onDescriptorWrite(int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) cb.onNotifySuccess();
                else fail(new BleException(status, "enabling notify failed, status " + status));
                return true;
            }

            @Override
            void fail(BleException e) {
                if (notifies.get(character) == cb) notifies.remove(character);
                cb.onNotifyFailure(e);
            }
        }

        final class WriteOp extends Op {
            final UUID service;
            final UUID character;
            final List<byte[]> packets = new ArrayList<>();
            final BleWriteCallback cb;
            BluetoothGattCharacteristic ch;
            int index;

            WriteOp(UUID service, UUID character, byte[] data, BleWriteCallback cb) {
                this.service = service;
                this.character = character;
                this.cb = cb;
                for (int i = 0; i < data.length; i += splitWriteNum) {
                    packets.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + splitWriteNum)));
                }
            }

            @Override
            boolean start(BluetoothGatt g) {
                ch = find(g, service, character);
                if (ch == null) {
                    fail(new BleException(-1, "characteristic " + character + " not found"));
                    return false;
                }
                return send(g);
            }

            boolean send(BluetoothGatt g) {
                ch.setValue(packets.get(index));
                if (!g.writeCharacteristic(ch)) {
                    fail(new BleException(-1, "writeCharacteristic failed"));
                    return false;
                }
                return true;
            }

            @Override
            boolean onCharacteristicWrite(int status) {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    fail(new BleException(status, "write failed, status " + status));
                    return true;
                }
                byte[] sent = packets.get(index);
                index++;
                cb.onWriteSuccess(index, packets.size(), sent);
                if (index >= packets.size() || gatt == null) return true;
                try {
                    return !send(gatt);
                } catch (RuntimeException e) {
                    fail(new BleException(-1, String.valueOf(e)));
                    return true;
                }
            }

            @Override
            void fail(BleException e) {
                cb.onWriteFailure(e);
            }
        }
    }
}
