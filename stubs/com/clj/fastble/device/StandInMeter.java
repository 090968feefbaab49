// A stand-in blood-glucose meter (a device, which can't be had here): its advertisement, its GATT service and its answers, as the app's meter screens (blood_sugar_machine) expect them.
package com.clj.fastble.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * One meter with an address and a name. It advertises its name and service 0x1000, which holds a
 * notify characteristic 0x1002 (and its client configuration descriptor) and a write characteristic
 * 0x1001. Once the phone has turned notifications on, each command frame written to 0x1001 (0x5A,
 * length, command 0x01 or 0x02, low byte of the sum) is answered on 0x1002 with the last reading,
 * and a measurement is sent as it is taken. A reading frame has 12 bytes: byte 2 = 0x03, byte 9 =
 * the reading in mg/dL (unsigned), byte 11 = the low byte of the sum of bytes 0..10.
 */
public class StandInMeter {

    public static final UUID SERVICE = UUID.fromString("00001000-0000-1000-8000-00805F9B34FB");
    public static final UUID NOTIFY = UUID.fromString("00001002-0000-1000-8000-00805F9B34FB");
    public static final UUID WRITE = UUID.fromString("00001001-0000-1000-8000-00805F9B34FB");
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BluetoothDevice device;
    private final String name;
    private int mgPerDl; // 0 until a measurement is taken
    private BluetoothGatt gatt;
    private BluetoothGattCallback phone;
    private boolean notifying;

    public StandInMeter(String address, String name) {
        this.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        this.name = name;
    }

    public BluetoothDevice device() {
        return device;
    }

    /** The advertisement a scan reports: a complete-name AD structure and the 16-bit service UUID 0x1000. */
    public ScanResult advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] nameBytes = name.getBytes();
        out.write(nameBytes.length + 1);
        out.write(0x09);
        out.write(nameBytes, 0, nameBytes.length);
        out.write(new byte[] {3, 0x03, 0x00, 0x10}, 0, 4);
        return new ScanResult(device, ScanRecord.parseFromBytes(out.toByteArray()), -60,
                SystemClock.elapsedRealtimeNanos());
    }

    /** The meter's GATT service, as a phone discovers it. */
    public BluetoothGattService service() {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
        return service;
    }

    /** A measurement (mg/dL) taken on the meter; a linked phone that listens gets it at once. */
    public void measure(int mgPerDl) {
        this.mgPerDl = mgPerDl;
        send();
    }

    /**
     * The meter's end of a phone's GATT link: the link's events go on to the phone's callback, and
     * the meter hears what the phone writes.
     */
    public BluetoothGattCallback link(BluetoothGatt linked, BluetoothGattCallback phoneCallback) {
        gatt = linked;
        phone = phoneCallback;
        notifying = false;
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                phone.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                phone.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                notifying = Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, descriptor.getValue());
                phone.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                byte[] command = characteristic.getValue();
                phone.onCharacteristicWrite(g, characteristic, status);
                if (WRITE.equals(characteristic.getUuid()) && isCommand(command)) send();
            }
        };
    }

    private static boolean isCommand(byte[] f) {
        if (f == null || f.length != 4 || f[0] != 0x5A || f[1] != 4 || (f[2] != 0x01 && f[2] != 0x02)) return false;
        return (byte) ((f[0] & 0xFF) + (f[1] & 0xFF) + (f[2] & 0xFF)) == f[3];
    }

    /** The reading frame on 0x1002, when the meter has a reading and the phone listens. */
    private void send() {
        if (mgPerDl == 0 || !notifying) return;
        byte[] frame = new byte[12];
        frame[0] = 0x55;
        frame[1] = 12;
        frame[2] = 0x03;
        frame[9] = (byte) mgPerDl;
        int sum = 0;
        for (int i = 0; i < 11; i++) sum += frame[i] & 0xFF;
        frame[11] = (byte) sum;
        BluetoothGattCharacteristic notify = gatt.getService(SERVICE).getCharacteristic(NOTIFY);
        notify.setValue(frame);
        phone.onCharacteristicChanged(gatt, notify, frame);
    }
}
