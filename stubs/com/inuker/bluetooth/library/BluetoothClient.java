// Stands in for BluetoothKit's BluetoothClient, which no registry here serves; it hands searching and GATT work on to android.bluetooth.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleReadResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Searches with the adapter's BluetoothLeScanner and talks to devices, by MAC address, through
 * BluetoothDevice.connectGatt. Responses and listeners are called on the main thread; response
 * codes are 0 for success and -1 for a failure. Connect status listeners get 16 when a device's
 * link comes up and 32 when it goes down; getConnectStatus answers BluetoothProfile's STATE_*
 * values (2 connected).
 */
public class BluetoothClient {

    private static final String TAG = "BluetoothClient";
    private static final int CODE_SUCCESS = 0;
    private static final int CODE_FAIL = -1;
    private static final int STATUS_CONNECTED = 0x10;
    private static final int STATUS_DISCONNECTED = 0x20;
    private static final long OPERATION_TIMEOUT = 10000;
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Search searching;
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();
    private final Map<String, List<BleConnectStatusListener>> statusListeners = new HashMap<>();

    public BluetoothClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    // ---------------------------------------------------------------- radio

    public boolean isBluetoothOpened() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean openBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) return false;
        try {
            return adapter.enable();
        } catch (SecurityException e) {
            Log.w(TAG, "openBluetooth: " + e);
            return false;
        }
    }

    public void registerBluetoothStateListener(final BluetoothStateListener listener) {
        if (listener == null) return;
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_ON) listener.onBluetoothStateChanged(true);
                else if (state == BluetoothAdapter.STATE_OFF) listener.onBluetoothStateChanged(false);
            }
        }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    // ---------------------------------------------------------------- search

    /** Reports every advertisement until the request's length has passed (onSearchStopped) or stopSearch (onSearchCanceled). */
    public void search(final SearchRequest request, final SearchResponse response) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (searching != null) endSearch(searching, true);
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                BluetoothLeScanner scanner = (adapter != null && adapter.isEnabled()) ? adapter.getBluetoothLeScanner() : null;
                if (scanner == null) {
                    response.onSearchCanceled();
                    return;
                }
                Search search = new Search(scanner, response);
                try {
                    scanner.startScan(search.scanCallback);
                } catch (RuntimeException e) {
                    Log.w(TAG, "search: " + e);
                    response.onSearchCanceled();
                    return;
                }
                searching = search;
                response.onSearchStarted();
                main.postDelayed(search.timeout, request.getTotalDuration());
            }
        });
    }

    public void stopSearch() {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (searching != null) endSearch(searching, true);
            }
        });
    }

    private void endSearch(Search search, boolean canceled) {
        if (searching != search) return;
        searching = null;
        main.removeCallbacks(search.timeout);
        try {
            search.scanner.stopScan(search.scanCallback);
        } catch (RuntimeException e) {
            Log.w(TAG, "stopScan: " + e);
        }
        if (canceled) search.response.onSearchCanceled();
        else search.response.onSearchStopped();
    }

    private final class Search {
        final BluetoothLeScanner scanner;
        final SearchResponse response;
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                endSearch(Search.this, false);
            }
        };
        final ScanCallback scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final ScanResult result) {
                if (result == null || result.getDevice() == null) return;
                byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
                final SearchResult found = new SearchResult(result.getDevice(), record);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (searching == Search.this) response.onDeviceFounded(found);
                    }
                });
            }

            @Override
            public void onScanFailed(int errorCode) {
                Log.w(TAG, "scan failed " + errorCode);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        endSearch(Search.this, true);
                    }
                });
            }
        };

        Search(BluetoothLeScanner scanner, SearchResponse response) {
            this.scanner = scanner;
            this.response = response;
        }
    }

    // ---------------------------------------------------------------- connect

    /** Answers 0 with the discovered services, or -1 with null once the options' retries are used up. */
    public void connect(final String mac, final BleConnectOptions options, final BleConnectResponse response) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (mac == null) {
                    if (response != null) response.onResponse(CODE_FAIL, null);
                    return;
                }
                BleConnectOptions opts = options != null ? options : new BleConnectOptions.Builder().build();
                Connection existing = connections.get(mac);
                if (existing != null && existing.ready) {
                    if (response != null) response.onResponse(CODE_SUCCESS, new BleGattProfile(existing.gatt.getServices()));
                    return;
                }
                if (existing != null) existing.drop();
                BluetoothDevice device;
                try {
                    device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
                } catch (RuntimeException e) {
                    if (response != null) response.onResponse(CODE_FAIL, null);
                    return;
                }
                Connection connection = new Connection(mac, device, opts, response);
                connections.put(mac, connection);
                connection.open();
            }
        });
    }

    public void disconnect(final String mac) {
        onMain(new Runnable() {
            @Override
            public void run() {
                Connection connection = mac == null ? null : connections.get(mac);
                if (connection != null) connection.drop();
            }
        });
    }

    /** BluetoothProfile.STATE_CONNECTED (2), STATE_CONNECTING (1) or STATE_DISCONNECTED (0). */
    public int getConnectStatus(String mac) {
        Connection connection = mac == null ? null : connections.get(mac);
        if (connection == null) return BluetoothProfile.STATE_DISCONNECTED;
        return connection.linkUp ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_CONNECTING;
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        if (mac == null || listener == null) return;
        synchronized (statusListeners) {
            List<BleConnectStatusListener> list = statusListeners.get(mac);
            if (list == null) {
                list = new ArrayList<>();
                statusListeners.put(mac, list);
            }
            if (!list.contains(listener)) list.add(listener);
        }
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        synchronized (statusListeners) {
            List<BleConnectStatusListener> list = statusListeners.get(mac);
            if (list != null) list.remove(listener);
        }
    }

    private void reportStatus(String mac, int status) {
        List<BleConnectStatusListener> copy;
        synchronized (statusListeners) {
            List<BleConnectStatusListener> list = statusListeners.get(mac);
            if (list == null) return;
            copy = new ArrayList<>(list);
        }
        for (BleConnectStatusListener l : copy) l.onConnectStatusChanged(mac, status);
    }

    // ---------------------------------------------------------------- notify / read / write

    public void notify(final String mac, final UUID service, final UUID character, final BleNotifyResponse response) {
        onMain(new Runnable() {
            @Override
            public void run() {
                Connection connection = ready(mac);
                if (connection == null) {
                    response.onResponse(CODE_FAIL);
                    return;
                }
                connection.enqueue(connection.new NotifyOp(service, character, response));
            }
        });
    }

    public void read(final String mac, final UUID service, final UUID character, final BleReadResponse response) {
        onMain(new Runnable() {
            @Override
            public void run() {
                Connection connection = ready(mac);
                if (connection == null) {
                    response.onResponse(CODE_FAIL, new byte[0]);
                    return;
                }
                connection.enqueue(connection.new ReadOp(service, character, response));
            }
        });
    }

    public void write(final String mac, final UUID service, final UUID character, final byte[] value,
                      final BleWriteResponse response) {
        onMain(new Runnable() {
            @Override
            public void run() {
                Connection connection = ready(mac);
                if (connection == null || value == null) {
                    response.onResponse(CODE_FAIL);
                    return;
                }
                connection.enqueue(connection.new WriteOp(service, character, value, response));
            }
        });
    }

    // ---------------------------------------------------------------- helpers

    private Connection ready(String mac) {
        Connection connection = mac == null ? null : connections.get(mac);
        return connection != null && connection.ready ? connection : null;
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else main.post(r);
    }

    private static String key(UUID service, UUID character) {
        return service + "/" + character;
    }

    /** One device's GATT link. GATT events are moved to the main thread before they are handled. */
    private final class Connection extends BluetoothGattCallback {
        final String mac;
        final BluetoothDevice device;
        final BleConnectOptions options;
        BleConnectResponse response;
        BluetoothGatt gatt;
        volatile boolean linkUp;
        volatile boolean ready;
        int connectAttempts;
        int discoverAttempts;
        final Map<String, BleNotifyResponse> notifies = new HashMap<>();
        final LinkedList<Op> queue = new LinkedList<>();
        Op current;

        final Runnable connectTimeout = new Runnable() {
            @Override
            public void run() {
                connectFailed();
            }
        };
        final Runnable discoverTimeout = new Runnable() {
            @Override
            public void run() {
                discoverFailed();
            }
        };
        final Runnable opTimeout = new Runnable() {
            @Override
            public void run() {
                if (current == null) return;
                Op op = current;
                current = null;
                op.fail();
                next();
            }
        };

        Connection(String mac, BluetoothDevice device, BleConnectOptions options, BleConnectResponse response) {
            this.mac = mac;
            this.device = device;
            this.options = options;
            this.response = response;
        }

        boolean current() {
            return connections.get(mac) == this;
        }

        void open() {
            connectAttempts++;
            discoverAttempts = 0;
            try {
                gatt = device.connectGatt(context, false, this);
            } catch (RuntimeException e) {
                Log.w(TAG, "connectGatt: " + e);
                gatt = null;
            }
            if (gatt == null) {
                main.post(connectTimeout);
                return;
            }
            main.postDelayed(connectTimeout, options.getConnectTimeout());
        }

        void closeGatt() {
            main.removeCallbacks(connectTimeout);
            main.removeCallbacks(discoverTimeout);
            if (gatt == null) return;
            try {
                gatt.disconnect();
                gatt.close();
            } catch (RuntimeException e) {
                Log.w(TAG, "close: " + e);
            }
            gatt = null;
        }

        /** The link could not be made (or was lost before the services were known). */
        void connectFailed() {
            if (!current() || ready) return;
            boolean wasUp = linkUp;
            linkUp = false;
            closeGatt();
            if (wasUp) reportStatus(mac, STATUS_DISCONNECTED);
            if (!current()) return;
            if (connectAttempts <= options.getConnectRetry()) {
                open();
            } else {
                connections.remove(mac);
                answer(CODE_FAIL, null);
            }
        }

        void discoverFailed() {
            if (!current() || ready || gatt == null) return;
            main.removeCallbacks(discoverTimeout);
            if (discoverAttempts <= options.getServiceDiscoverRetry()) {
                discover();
            } else {
                connectAttempts = Integer.MAX_VALUE;
                connectFailed();
            }
        }

        void discover() {
            discoverAttempts++;
            boolean started;
            try {
                started = gatt.discoverServices();
            } catch (RuntimeException e) {
                started = false;
            }
            if (started) main.postDelayed(discoverTimeout, options.getServiceDiscoverTimeout());
            else main.post(discoverTimeout);
        }

        void answer(int code, BleGattProfile profile) {
            BleConnectResponse r = response;
            response = null;
            if (r != null) r.onResponse(code, profile);
        }

        /** Ends the link on the app's request, or because a new connect replaced it. */
        void drop() {
            if (current()) connections.remove(mac);
            boolean wasUp = linkUp;
            linkUp = false;
            ready = false;
            failAll();
            closeGatt();
            answer(CODE_FAIL, null);
            if (wasUp) reportStatus(mac, STATUS_DISCONNECTED);
        }

        void failAll() {
            main.removeCallbacks(opTimeout);
            List<Op> ops = new ArrayList<>(queue);
            if (current != null) ops.add(0, current);
            current = null;
            queue.clear();
            notifies.clear();
            for (Op op : ops) op.fail();
        }

        void enqueue(Op op) {
            queue.add(op);
            if (current == null) next();
        }

        void next() {
            main.removeCallbacks(opTimeout);
            while (current == null && !queue.isEmpty()) {
                Op op = queue.poll();
                if (!ready || gatt == null) {
                    op.fail();
                    continue;
                }
                current = op;
                boolean waiting;
                try {
                    waiting = op.start(gatt);
                } catch (RuntimeException e) {
                    Log.w(TAG, "gatt operation: " + e);
                    op.fail();
                    waiting = false;
                }
                if (waiting) main.postDelayed(opTimeout, OPERATION_TIMEOUT);
                else current = null;
            }
        }

        void finished() {
            main.removeCallbacks(opTimeout);
            current = null;
            next();
        }

        // GATT events, from a binder thread

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt || !current()) return;
                    if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                        if (linkUp) return;
                        main.removeCallbacks(connectTimeout);
                        linkUp = true;
                        reportStatus(mac, STATUS_CONNECTED);
                        if (g == gatt && current()) discover();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                        if (ready) {
                            connections.remove(mac);
                            linkUp = false;
                            ready = false;
                            failAll();
                            closeGatt();
                            reportStatus(mac, STATUS_DISCONNECTED);
                        } else {
                            connectFailed();
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt || !current() || ready) return;
                    main.removeCallbacks(discoverTimeout);
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        ready = true;
                        answer(CODE_SUCCESS, new BleGattProfile(g.getServices()));
                    } else {
                        discoverFailed();
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (g == gatt && current != null && current.onDescriptorWrite(status)) finished();
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt g, BluetoothGattCharacteristic characteristic, final int status) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (g == gatt && current != null && current.onCharacteristicWrite(status)) finished();
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            read(g, characteristic.getValue(), status);
        }

        // Android 13+ calls this form; its default would call the form above.
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            read(g, value, status);
        }

        private void read(final BluetoothGatt g, byte[] value, final int status) {
            final byte[] copy = value == null ? new byte[0] : Arrays.copyOf(value, value.length);
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (g == gatt && current != null && current.onCharacteristicRead(status, copy)) finished();
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            changed(g, characteristic, characteristic.getValue());
        }

        // Android 13+ calls this form; its default would call the form above.
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            changed(g, characteristic, value);
        }

        private void changed(final BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            final UUID character = characteristic.getUuid();
            final UUID service = characteristic.getService() == null ? null : characteristic.getService().getUuid();
            final byte[] copy = value == null ? new byte[0] : Arrays.copyOf(value, value.length);
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt) return;
                    BleNotifyResponse r = notifies.get(key(service, character));
                    if (r != null) r.onNotify(service, character, copy);
                }
            });
        }

        BluetoothGattCharacteristic find(BluetoothGatt g, UUID service, UUID character) {
            if (service == null || character == null) return null;
            BluetoothGattService s = g.getService(service);
            return s == null ? null : s.getCharacteristic(character);
        }

        /** One GATT operation; start returns true while it waits for a GATT event. */
        abstract class Op {
            abstract boolean start(BluetoothGatt g);

            /** The on... methods return true when the operation is finished. */
            boolean onDescriptorWrite(int status) {
                return false;
            }

            boolean onCharacteristicWrite(int status) {
                return false;
            }

            boolean onCharacteristicRead(int status, byte[] value) {
                return false;
            }

            abstract void fail();
        }

        final class NotifyOp extends Op {
            final UUID service;
            final UUID character;
            final BleNotifyResponse r;

            NotifyOp(UUID service, UUID character, BleNotifyResponse r) {
                this.service = service;
                this.character = character;
                this.r = r;
            }

            @Override
            boolean start(BluetoothGatt g) {
                BluetoothGattCharacteristic ch = find(g, service, character);
                if (ch == null || !g.setCharacteristicNotification(ch, true)) {
                    fail();
                    return false;
                }
                notifies.put(key(service, character), r);
                BluetoothGattDescriptor d = ch.getDescriptor(CLIENT_CONFIG);
                if (d == null) {
                    r.onResponse(CODE_SUCCESS);
                    return false;
                }
                d.setValue((ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                        ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                if (!g.writeDescriptor(d)) {
                    fail();
                    return false;
                }
                return true;
            }

            @Override
            boolean onDescriptorWrite(int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) r.onResponse(CODE_SUCCESS);
                else fail();
                return true;
            }

            @Override
            void fail() {
                String k = key(service, character);
                if (notifies.get(k) == r) notifies.remove(k);
                r.onResponse(CODE_FAIL);
            }
        }

        final class ReadOp extends Op {
            final UUID service;
            final UUID character;
            final BleReadResponse r;

            ReadOp(UUID service, UUID character, BleReadResponse r) {
                this.service = service;
                this.character = character;
                this.r = r;
            }

            @Override
            boolean start(BluetoothGatt g) {
                BluetoothGattCharacteristic ch = find(g, service, character);
                if (ch == null || !g.readCharacteristic(ch)) {
                    fail();
                    return false;
                }
                return true;
            }

            @Override
            boolean onCharacteristicRead(int status, byte[] value) {
                if (status == BluetoothGatt.GATT_SUCCESS) r.onResponse(CODE_SUCCESS, value);
                else fail();
                return true;
            }

            @Override
            void fail() {
                r.onResponse(CODE_FAIL, new byte[0]);
            }
        }

        final class WriteOp extends Op {
            final UUID service;
            final UUID character;
            final byte[] value;
            final BleWriteResponse r;

            WriteOp(UUID service, UUID character, byte[] value, BleWriteResponse r) {
                this.service = service;
                this.character = character;
                this.value = value;
                this.r = r;
            }

            @Override
            boolean start(BluetoothGatt g) {
                BluetoothGattCharacteristic ch = find(g, service, character);
                if (ch == null) {
                    fail();
                    return false;
                }
                ch.setValue(value);
                if (!g.writeCharacteristic(ch)) {
                    fail();
                    return false;
                }
                return true;
            }

            @Override
            boolean onCharacteristicWrite(int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) r.onResponse(CODE_SUCCESS);
                else fail();
                return true;
            }

            @Override
            void fail() {
                r.onResponse(CODE_FAIL);
            }
        }
    }
}
