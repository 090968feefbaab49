// A stand-in blood-glucose meter (a device, which can't be had here): its GATT service and its answers, as the app's meter screens (blood_sugar_machine) expect them.
package com.clj.fastble.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

/**
 * One meter holding one reading in mg/dL. It offers service 0x1000 with a notify characteristic
 * 0x1002 (and its client configuration descriptor) and a write characteristic 0x1001; any command
 * written to 0x1001 is answered on 0x1002 with a 12-byte frame: byte 2 = 0x03, byte 9 = the reading
 * (unsigned), byte 11 = the sum of bytes 0..10.
 */
public class StandInMeter {

    public static final UUID SERVICE = UUID.fromString("00001000-0000-1000-8000-00805F9B34FB");
    public static final UUID NOTIFY = UUID.fromString("00001002-0000-1000-8000-00805F9B34FB");
    public static final UUID WRITE = UUID.fromString("00001001-0000-1000-8000-00805F9B34FB");
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BluetoothDevice device;
    private final int mgPerDl;

    public StandInMeter(String address, int mgPerDl) {
        this.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        this.mgPerDl = mgPerDl;
    }

    public BluetoothDevice device() {
        return device;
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

    /** The notify frame the meter sends after a command was written to it. */
    public byte[] answer(byte[] command) {
        byte[] frame = new byte[12];
        frame[0] = 0x55;
        frame[1] = 12;
        frame[2] = 0x03;
        frame[9] = (byte) mgPerDl;
        int sum = 0;
        for (int i = 0; i < 11; i++) sum += frame[i] & 0xFF;
        frame[11] = (byte) sum;
        return frame;
    }
}
