/* Stand-in for the smart band (a device): it advertises through Robolectric's Bluetooth adapter, takes GATT connections, reads the command frames CommandManager writes and answers with the notification packets BLEStatusChangeBroadcastReceiver parses, carrying the values it is given. */
package com.tj.sporthealthfinal.band;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tj.sporthealthfinal.SmartBand.bandSDK.SingleClass;
import com.tj.sporthealthfinal.SmartBand.bandSDK.service.BleService;
import com.tj.sporthealthfinal.SmartBand.bandSDK.wake_smart_bracelet.WakeSmartBracelet;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The band's frame layout is the one CommandManager writes: [4] command, [5] type, payload from [6];
 * packets it sends start with 0xAB 0 len 0xFF, then command and type. GATT callbacks come later on
 * the main looper, as the Bluetooth stack delivers them, not inside the app's call.
 */
public final class StandInBand {

    /**
     * The one address every instance's device uses, so each new StandInBand fetches the same
     * remote device from the adapter.
     */
    public static final String ADDRESS = "C0:FF:EE:00:00:01";

    /**
     * Values the band reports. Each is read when a reply packet is built, so a change made before
     * a delayed reply fires is what the app receives.
     */
    public int heartRate = 72;
    public int spo = 97;
    public int bpHigh = 121;
    public int bpLow = 79;
    public int steps = 6000;
    public int kcal = 240;

    /** Every frame the app wrote, in order. */
    public final List<byte[]> received = new ArrayList<>();

    /**
     * Every callback and packet goes through this main-looper handler, so the app sees them only
     * when the test lets the looper run.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothDevice device;
    private BluetoothGatt gatt;
    /**
     * The app's own GATT callback, kept by accept before the posting wrapper replaces it; every
     * event is forwarded to it.
     */
    private BluetoothGattCallback app;
    /**
     * The notify characteristic that send puts packets into; it is assigned in accept when the app
     * connects.
     */
    private BluetoothGattCharacteristic tx;
    /**
     * A single slot for the repeating real-time reporter, so a later 0x31 frame can cancel it
     * before scheduling another.
     */
    private final Runnable[] realTime = new Runnable[1];
    /**
     * Set by dropLink and checked when each queued packet is delivered, so packets posted earlier
     * but not yet run are dropped too.
     */
    private boolean outOfRange;

    private StandInBand(String name) {
        Application application = RuntimeEnvironment.getApplication();
        // Granted up front so the app's scan and connect calls pass Robolectric's permission
        // checks.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(name);
        // Routes every connectGatt on this device into accept.
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        // The phone's BleService, as the system would create it for the screen that binds it; a
        // fresh phone has no band connected (these flags are process-wide statics).
        BleService.mConnectionState = 0;
        SingleClass.getInstance().setConnected(false);
        // Binding BleService will return this service's binder, so the screen that binds it gets a
        // live service.
        BleService service = Robolectric.setupService(BleService.class);
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, BleService.class), service.onBind(new Intent()));
    }

    /** A band that is switched on near the phone with this name. */
    public static StandInBand switchOn(String name) {
        return new StandInBand(name);
    }

    /** One advertisement, seen by every running scan. */
    public void advertise() {
        ShadowBluetoothAdapter adapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
        // The list is copied first because a callback may stop its scan inside onLeScan and change
        // the list being iterated. Each callback gets RSSI -55 and an empty scan record.
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(adapter.getLeScanCallbacks())) {
            callback.onLeScan(device, -55, new byte[0]);
        }
    }

    /** The band goes out of range: the phone's stack reports the link down, and nothing more comes from it. */
    public void dropLink() {
        // The flag is set before the disconnect is posted, so any later or still-queued packet
        // from send is discarded.
        outOfRange = true;
        main.post(() -> app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED));
    }

    /** The frames written with this command byte. */
    public List<byte[]> frames(int command) {
        List<byte[]> found = new ArrayList<>();
        for (byte[] frame : received) {
            // Frames of fewer than six bytes are skipped. The command byte is masked so values
            // above 0x7F compare unsigned.
            if (frame.length > 5 && (frame[4] & 0xff) == command) {
                found.add(frame);
            }
        }
        return found;
    }

    private void accept(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        // Builds the UART service the app looks up: RX is the writable characteristic commands go
        // to, and TX notifies replies and carries the CCCD the app writes to enable them.
        BluetoothGattService uart = new BluetoothGattService(WakeSmartBracelet.RX_SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(WakeSmartBracelet.RX_CHAR_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        tx = new BluetoothGattCharacteristic(WakeSmartBracelet.TX_CHAR_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        tx.addDescriptor(new BluetoothGattDescriptor(WakeSmartBracelet.CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        uart.addCharacteristic(rx);
        uart.addCharacteristic(tx);
        shadow.addDiscoverableService(uart);
        // Without this the shadow would not let the app enable notifications on TX.
        shadow.allowCharacteristicNotification(tx);
        // Keeps the callback the app passed to connectGatt, then installs a wrapper that posts
        // each event to the main looper instead of calling back inside the app's own call.
        app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                main.post(() -> app.onServicesDiscovered(g, status));
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                main.post(() -> app.onDescriptorWrite(g, descriptor, status));
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                // Cloned at once because the next write replaces the value on the same
                // characteristic object before the posted work runs.
                byte[] frame = characteristic.getValue().clone();
                received.add(frame);
                // The app hears its write complete before the reply to that frame is scheduled.
                main.post(() -> {
                    app.onCharacteristicWrite(g, characteristic, status);
                    answer(frame);
                });
            }

            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                main.post(() -> app.onConnectionStateChange(g, status, newState));
            }
        });
        // Connection success is posted, so it reaches the app after accept and connectGatt have
        // returned.
        main.post(() -> app.onConnectionStateChange(newGatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
    }

    private void answer(byte[] frame) {
        // Byte 6 is the on/off flag every branch reads, so shorter frames get no answer.
        if (frame.length < 7) {
            return;
        }
        int command = frame[4] & 0xff;
        int type = frame[5] & 0xff;
        boolean on = frame[6] == 1;
        if (command == 0x31) {
            // Every 0x31 frame cancels the running repeat first, so an off frame stops it and an
            // on frame of another type replaces it.
            if (realTime[0] != null) {
                main.removeCallbacks(realTime[0]);
            }
            if (!on) {
                return;
            }
            // These three types report every 1000 ms until cancelled. Any other type gets a single
            // reading after 3000 ms.
            if (type == 0x0a || type == 0x12 || type == 0x22) {
                realTime[0] = new Runnable() {
                    @Override
                    public void run() {
                        sendMeasure(type);
                        main.postDelayed(this, 1000);
                    }
                };
                main.postDelayed(realTime[0], 1000);
            } else {
                main.postDelayed(() -> sendMeasure(type), 3000);
            }
        } else if (command == 0x32 && on) {
            // One packet, 3 s later, carrying heartRate, spo, bpHigh and bpLow.
            main.postDelayed(() -> send(0x32, 0x00, heartRate, spo, bpHigh, bpLow), 3000);
        } else if (command == 0x51) {
            Calendar now = Calendar.getInstance();
            // The year is sent minus 2000 and the month 1-based, since Calendar counts months from
            // 0.
            int[] time = {now.get(Calendar.YEAR) - 2000, now.get(Calendar.MONTH) + 1,
                    now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)};
            send(0x51, 0x11, time[0], time[1], time[2], time[3], time[4], heartRate);
            send(0x51, 0x12, time[0], time[1], time[2], time[3], time[4], spo);
            send(0x51, 0x14, time[0], time[1], time[2], time[3], time[4], bpHigh, bpLow);
            // send keeps only the low byte of each value, so these shifts split steps and kcal
            // into three big-endian bytes: 6000 becomes 0x00, 0x17, 0x70.
            send(0x51, 0x08, steps >> 16, steps >> 8, steps, kcal >> 16, kcal >> 8, kcal);
        }
    }

    private void sendMeasure(int type) {
        // Types 0x21 and 0x22 carry bpHigh and bpLow, 0x09 and 0x0a carry heartRate, and every
        // other type carries spo.
        if (type == 0x21 || type == 0x22) {
            send(0x31, type, bpHigh, bpLow);
        } else {
            send(0x31, type, type == 0x09 || type == 0x0a ? heartRate : spo);
        }
    }

    /** Notifies one packet on the TX characteristic. */
    public void send(int command, int... body) {
        // Five header bytes plus the body: [0] 0xAB, [1] left 0, [2] total length minus 3, [3]
        // 0xFF, [4] command, with body[0] as the type. For example, send(0x31, 0x0a, 72) gives 7
        // bytes with [2] = 4.
        byte[] packet = new byte[5 + body.length];
        packet[0] = (byte) 0xAB;
        packet[2] = (byte) (packet.length - 3);
        packet[3] = (byte) 0xFF;
        packet[4] = (byte) command;
        for (int i = 0; i < body.length; i++) {
            packet[5 + i] = (byte) body[i];
        }
        // The copy is taken now, so the posted delivery sends exactly these bytes.
        byte[] copy = Arrays.copyOf(packet, packet.length);
        main.post(() -> {
            // Checked at delivery rather than at the call, so a dropLink in between silences the
            // packet.
            if (outOfRange) {
                return;
            }
            // TX's value is set just before the notification, so the app reads this packet when it
            // gets the characteristic.
            tx.setValue(copy);
            app.onCharacteristicChanged(gatt, tx);
        });
    }
}
