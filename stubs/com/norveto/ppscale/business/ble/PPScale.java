// Stands in for the PP scale SDK's PPScale, which no registry here serves; it listens to the
// scales' advertisements through android.bluetooth's BluetoothLeScanner.
package com.norveto.ppscale.business.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.norveto.ppscale.business.ble.listener.PPBleStateInterface;
import com.norveto.ppscale.business.ble.listener.ProtocalFilterImpl;
import com.norveto.ppscale.business.state.PPBleSwitchState;
import com.norveto.ppscale.business.state.PPBleWorkState;
import com.norveto.ppscale.util.Logger;
import com.norveto.ppscale.vo.PPBodyBaseModel;
import com.norveto.ppscale.vo.PPBodyFatModel;
import com.norveto.ppscale.vo.PPDeviceModel;
import com.norveto.ppscale.vo.PPUserModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Searches for advertising scales and turns their readings into the listeners' calls, on the main
 * thread. This stand-in's own frame (the vendor's is not known here) sits in a
 * manufacturer-specific AD structure (type 0xFF) of the scan record; counting from the first byte
 * after the type:
 * <pre>
 *  byte 0       device type
 *  bytes 1..7   free (the scale's own use)
 *  bytes 8..18  the reading, 11 bytes:
 *    0      0xCE weight-only scale, 0xCF body-fat scale
 *    1..2   weight, 0.01 kg, high byte first
 *    3..4   impedance, ohms, high byte first (0: none measured)
 *    5      heart rate, beats per minute (0: none measured)
 *    6      flags: bit 0 weight locked, bit 1 heart-rate measuring over
 *    7..9   0
 *    10     XOR of bytes 0..9
 * </pre>
 * Unlocked frames go to PPProcessDateInterface; a locked frame goes once to PPLockDataInterface
 * with the body figures worked out for the builder's user (a repeat of the same locked frame is
 * not reported again until the scale sends something else). A non-empty device list limits the
 * search to those addresses. The search ends after five minutes (PPBleWorkSearchTimeOut).
 */
public class PPScale {

    private static final long SEARCH_TIME = 5 * 60 * 1000L;
    private static final int FRAME_START = 8;
    private static final int FRAME_LENGTH = 11;

    private final Context context;
    private final ProtocalFilterImpl protocalFilter;
    private final BleOptions bleOptions;
    private final PPUserModel userModel;
    private final PPBleStateInterface bleStateInterface;
    private final List<String> addressList;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> lastFrames = new HashMap<>();
    private final List<String> seenDevices = new ArrayList<>();
    private BluetoothLeScanner scanner;
    private boolean searching;
    private boolean switchReceiverRegistered;

    private PPScale(Builder builder) {
        context = builder.context.getApplicationContext() != null ? builder.context.getApplicationContext() : builder.context;
        protocalFilter = builder.protocalFilterImpl;
        bleOptions = builder.bleOptions != null ? builder.bleOptions : new BleOptions.Builder().build();
        userModel = builder.userModel != null ? builder.userModel : new PPUserModel.Builder().build();
        bleStateInterface = builder.bleStateInterface;
        addressList = builder.addressList;
    }

    /** Starts the search (for any scale, or only the builder's addresses when it has some). */
    public void startSearchBluetoothScaleWithMacAddressList() {
        stopScan();
        lastFrames.clear();
        seenDevices.clear();
        registerSwitchReceiver();
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        if (adapter == null || !adapter.isEnabled()) {
            Logger.e("Bluetooth is off, no search");
            if (bleStateInterface != null) bleStateInterface.monitorBluetoothSwitchState(PPBleSwitchState.PPBleSwitchStateOff);
            return;
        }
        scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            Logger.e("no BluetoothLeScanner");
            return;
        }
        try {
            scanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback);
        } catch (RuntimeException e) {
            Logger.e("startScan: " + e);
            scanner = null;
            return;
        }
        searching = true;
        main.postDelayed(searchTimeout, SEARCH_TIME);
        workState(PPBleWorkState.PPBleWorkStateSearching, null);
    }

    /** Ends the search; the listeners hear PPBleStateSearchCanceled when one was running. */
    public void stopSearch() {
        boolean wasSearching = searching;
        stopScan();
        unregisterSwitchReceiver();
        if (wasSearching) workState(PPBleWorkState.PPBleStateSearchCanceled, null);
    }

    /**
     * Leaves a connected scale's heart-rate (BMDJ) mode. Only a connected scale has that mode; this
     * stand-in takes readings from advertisements and holds no connection, so there is none to
     * leave.
     */
    public void exitBMDJModel() {
        Logger.d("exitBMDJModel: no connected scale");
    }

    private void stopScan() {
        main.removeCallbacks(searchTimeout);
        if (scanner != null) {
            try {
                scanner.stopScan(scanCallback);
            } catch (RuntimeException e) {
                Logger.e("stopScan: " + e);
            }
        }
        scanner = null;
        searching = false;
    }

    private final Runnable searchTimeout = new Runnable() {
        @Override
        public void run() {
            stopScan();
            workState(PPBleWorkState.PPBleWorkSearchTimeOut, null);
        }
    };

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (searching) onAdvertisement(result);
                }
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    Logger.e("scan failed");
                    stopScan();
                    workState(PPBleWorkState.PPBleWorkSearchTimeOut, null);
                }
            });
        }
    };

    private void onAdvertisement(ScanResult result) {
        String mac = result.getDevice().getAddress();
        if (addressList != null && !addressList.isEmpty() && !addressList.contains(mac)) return;
        ScanRecord record = result.getScanRecord();
        if (record == null || record.getBytes() == null) return;
        byte[] bytes = record.getBytes();
        int i = 0;
        while (i < bytes.length) {
            int len = bytes[i] & 0xFF;
            if (len == 0 || i + 1 + len > bytes.length) break;
            if ((bytes[i + 1] & 0xFF) == 0xFF && len - 1 >= FRAME_START + FRAME_LENGTH) {
                byte[] item = Arrays.copyOfRange(bytes, i + 2, i + 1 + len);
                byte[] frame = Arrays.copyOfRange(item, FRAME_START, FRAME_START + FRAME_LENGTH);
                if (isReading(frame)) {
                    String name = record.getDeviceName() != null ? record.getDeviceName() : result.getDevice().getName();
                    onReading(new PPDeviceModel(mac, name, item[0] & 0xFF), mac, frame);
                    return;
                }
            }
            i += len + 1;
        }
    }

    private boolean isReading(byte[] frame) {
        int kind = frame[0] & 0xFF;
        if (kind == 0xCE && (bleOptions.getFeaturesFlag() & BleOptions.ScaleFeatures.FEATURES_WEIGHT) == 0) return false;
        if (kind == 0xCF && (bleOptions.getFeaturesFlag() & BleOptions.ScaleFeatures.FEATURES_FAT) == 0) return false;
        if (kind != 0xCE && kind != 0xCF) return false;
        int xor = 0;
        for (int k = 0; k < FRAME_LENGTH - 1; k++) xor ^= frame[k];
        return (xor & 0xFF) == (frame[FRAME_LENGTH - 1] & 0xFF);
    }

    private void onReading(PPDeviceModel device, String mac, byte[] frame) {
        if (!seenDevices.contains(mac)) {
            seenDevices.add(mac);
            workState(PPBleWorkState.PPBleWorkStateConnected, device);
        }
        double weightKg = (((frame[1] & 0xFF) << 8) | (frame[2] & 0xFF)) / 100.0;
        int impedance = ((frame[3] & 0xFF) << 8) | (frame[4] & 0xFF);
        int heartRate = frame[5] & 0xFF;
        boolean locked = (frame[6] & 0x01) != 0;
        boolean heartRateEnd = (frame[6] & 0x02) != 0;
        String frameText = toHex(frame);
        if (frameText.equals(lastFrames.get(mac))) return;
        lastFrames.put(mac, frameText);
        Logger.d("frame " + frameText + " from " + mac);
        if (protocalFilter == null) return;
        if (!locked) {
            if (protocalFilter.getPPProcessDateInterface() != null) {
                protocalFilter.getPPProcessDateInterface().monitorProcessData(new PPBodyBaseModel(weightKg), device);
            }
        } else if (protocalFilter.getPPLockDataInterface() != null) {
            int usedImpedance = (frame[0] & 0xFF) == 0xCF ? impedance : 0;
            protocalFilter.getPPLockDataInterface().monitorLockData(
                    new PPBodyFatModel(weightKg, usedImpedance, heartRate, heartRateEnd, userModel), device);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format(Locale.US, "%02X", b & 0xFF));
        return sb.toString();
    }

    private void workState(PPBleWorkState state, PPDeviceModel device) {
        if (bleStateInterface != null) bleStateInterface.monitorBluetoothWorkState(state, device);
    }

    private final BroadcastReceiver switchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON) {
                if (bleStateInterface != null) bleStateInterface.monitorBluetoothSwitchState(PPBleSwitchState.PPBleSwitchStateOn);
            } else if (state == BluetoothAdapter.STATE_OFF) {
                stopScan();
                if (bleStateInterface != null) bleStateInterface.monitorBluetoothSwitchState(PPBleSwitchState.PPBleSwitchStateOff);
            }
        }
    };

    private void registerSwitchReceiver() {
        if (switchReceiverRegistered) return;
        context.registerReceiver(switchReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        switchReceiverRegistered = true;
    }

    private void unregisterSwitchReceiver() {
        if (!switchReceiverRegistered) return;
        context.unregisterReceiver(switchReceiver);
        switchReceiverRegistered = false;
    }

    public static class Builder {
        private final Context context;
        private List<String> addressList;
        private BleOptions bleOptions;
        private PPBleStateInterface bleStateInterface;
        private ProtocalFilterImpl protocalFilterImpl;
        private PPUserModel userModel;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setProtocalFilterImpl(ProtocalFilterImpl protocalFilterImpl) {
            this.protocalFilterImpl = protocalFilterImpl;
            return this;
        }

        public Builder setBleOptions(BleOptions bleOptions) {
            this.bleOptions = bleOptions;
            return this;
        }

        public Builder setUserModel(PPUserModel userModel) {
            this.userModel = userModel;
            return this;
        }

        public Builder setBleStateInterface(PPBleStateInterface bleStateInterface) {
            this.bleStateInterface = bleStateInterface;
            return this;
        }

        /** Scale addresses to listen to; empty or unset means any scale. */
        public Builder setDeviceList(List<String> addressList) {
            this.addressList = addressList;
            return this;
        }

        public PPScale build() {
            return new PPScale(this);
        }
    }
}
