// A stand-in body-fat scale (a device, which can't be had here): it advertises its readings the way the PP scale SDK stand-in (com.norveto.ppscale.business.ble.PPScale) reads them.
package com.norveto.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;

/**
 * One scale with an address and a name. Each call gives the advertisement the scale sends at that
 * moment, as a scan result a Bluetooth LE scanner reports: a complete-name AD structure and a
 * manufacturer-specific one (0xFF) holding the reading frame laid out in PPScale's description.
 */
public class StandInScale {

    /** Device type byte of a body-fat scale. */
    public static final int DEVICE_TYPE = 0x0F;

    private final String address;
    private final String name;

    public StandInScale(String address, String name) {
        this.address = address;
        this.name = name;
    }

    /** The live weight while someone steps on: not locked yet. */
    public ScanResult weighing(double weightKg) {
        return advertisement(frame(weightKg, 0, 0, false, false));
    }

    /** The finished measurement: weight locked, impedance measured, heart-rate phase over. */
    public ScanResult locked(double weightKg, int impedance, int heartRate) {
        return advertisement(frame(weightKg, impedance, heartRate, true, true));
    }

    private static byte[] frame(double weightKg, int impedance, int heartRate, boolean locked, boolean heartRateEnd) {
        int w = (int) Math.round(weightKg * 100);
        byte[] f = new byte[11];
        f[0] = (byte) 0xCF;
        f[1] = (byte) (w >> 8);
        f[2] = (byte) w;
        f[3] = (byte) (impedance >> 8);
        f[4] = (byte) impedance;
        f[5] = (byte) heartRate;
        f[6] = (byte) ((locked ? 0x01 : 0) | (heartRateEnd ? 0x02 : 0));
        int xor = 0;
        for (int i = 0; i < 10; i++) xor ^= f[i];
        f[10] = (byte) xor;
        return f;
    }

    private ScanResult advertisement(byte[] frame) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] nameBytes = name.getBytes();
        out.write(nameBytes.length + 1);
        out.write(0x09);
        out.write(nameBytes, 0, nameBytes.length);
        out.write(1 + 8 + frame.length);
        out.write(0xFF);
        out.write(DEVICE_TYPE);
        for (int i = 1; i < 8; i++) out.write(0);
        out.write(frame, 0, frame.length);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        return new ScanResult(device, ScanRecord.parseFromBytes(out.toByteArray()), -60,
                SystemClock.elapsedRealtimeNanos());
    }
}
