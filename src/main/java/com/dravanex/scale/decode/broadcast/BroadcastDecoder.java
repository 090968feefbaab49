/*
 * Decodes a scale's BLE broadcast record into live or stable readings and, on LOLLIPOP and later,
 * advertises the configured unit back to category-22 scales until a frame reports that unit.
 * decodeFrame updates the shared scaleInfo and compares the frame's unit mode with the unit stored
 * in ScaleConfigManager. It then stops advertising, or starts it for category 22. setupUnit stores
 * a new unit and restarts advertising with it. The advertising flag is shared by the callback,
 * startAdvertise and stopAdvertise, so a start or stop is skipped when the flag already matches.
 */
package com.dravanex.scale.decode.broadcast;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;
import android.content.Context;
import android.os.Build;
import android.support.annotation.IntRange;
import android.support.annotation.RequiresApi;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.decode.BaseScaleDecoder;
import com.dravanex.scale.decode.MeasureCallback;
import com.dravanex.scale.decode.convert.ScaleUnitConverter;
import com.dravanex.scale.measure.broadcast.BroadcastAdvertiser;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.utils.ConvertUtils;

public class BroadcastDecoder extends BaseScaleDecoder {

    private Context context;
    private ScaleInfo scaleInfo;
    /**
     * True while an advertisement is taken to be running. Set by a successful start or by
     * onStartSuccess, and cleared by a successful stop.
     */
    private boolean advertising;
    /**
     * Measurement id of the last stable frame passed on, so that repeats of the same stable frame
     * are dropped.
     */
    private int lastFrameId;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            stopAdvertise();
            QNLogUtils.logAndWrite("BroadcastDecoderImpl", "AdvertiseCallback--onStartFailure:" + errorCode);
        }

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            advertising = true;
            QNLogUtils.log("BroadcastDecoderImpl", "AdvertiseCallback--onStartSuccess");
        }
    };

    public BroadcastDecoder(Context context, BleScale scale, BleUser user, MeasureCallback callback) {
        super(scale, user, callback);
        this.context = context;
        scaleInfo = new ScaleInfo();
        scaleInfo.setScaleCategory(scale.getScaleCategory());
    }

    public void decodeFrame(byte[] record) {
        // Fields are read up to index 30, so records shorter than 31 bytes are ignored.
        if (record.length < 31) {
            return;
        }
        // Byte 20 holds flags: bit 0 marks a stable reading and bits 1-2 give the unit mode. For
        // example, 0x05 gives stable = true and mode = (5 >> 1) & 3 = 2.
        int f0 = record[20];
        boolean stable = (f0 & 0x01) == 1;
        int unit = (f0 >> 1) & 3;
        // Mode 0 is read as mode 1, which toScaleUnit maps to unit 1.
        if (unit == 0) {
            unit = 1;
        }
        scaleInfo.setScaleUnit(ScaleUnitConverter.toScaleUnit(unit));
        bleVersion = record[25];
        scaleInfo.setBleVersion(bleVersion);
        scaleVersion = record[26];
        scaleInfo.setScaleVersion(scaleVersion);
        // If the scale already shows the configured unit, advertising is stopped. Otherwise only
        // category-22 scales have the unit advertised to them, and only when no advertisement is
        // already running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BleScaleConfig scaleConfig = ScaleConfigManager.getInstance().getScaleConfig();
            if (ScaleUnitConverter.toBroadcastMode(scaleConfig.getScaleUnit()) == unit) {
                stopAdvertise();
            } else if (scale.getScaleCategory() == 22) {
                if (!advertising) {
                    startAdvertise(scaleConfig.getScaleUnit());
                }
            }
        }
        // The raw weight comes from bytes 22 and 21 via ConvertUtils.bytes2Int and is passed with
        // 100.0 to convertWeight.
        double weight = convertWeight(ConvertUtils.bytes2Int(record[22], record[21]), 100.0);
        int process;
        if (stable) {
            // Bytes 29-30 identify the measurement. A stable frame with the same id as the
            // previous one returns early, so onGetData and the state update happen once per
            // measurement.
            int measurementId = ConvertUtils.bytes2Int(record[29], record[30]);
            if (lastFrameId == measurementId) {
                return;
            }
            lastFrameId = measurementId;
            // Impedance is read only for stable frames, from bytes 24 and 23.
            int impedance = ConvertUtils.bytes2Int(record[24], record[23]);
            ScaleMeasuredBean data = buildMeasuredBean(
                    createMeasuredData(weight, System.currentTimeMillis(), impedance, 0, false), user);
            callback.onGetData(data);
            process = 9;
        } else {
            callback.onGetRealTimeWeight(weight, 0.0);
            process = 6;
        }
        // Each frame that passes the checks above passes on state 9 for a stable result or 6 for a
        // live weight.
        setMeasureState(process);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean setupUnit(int unit) {
        // Only category-22 scales accept a unit change. The unit is saved in the shared config
        // before advertising, so decodeFrame compares against it even if the restart fails.
        if (scale.getScaleCategory() == 22) {
            BleScaleConfig scaleConfig = ScaleConfigManager.getInstance().getScaleConfig();
            scaleConfig.setScaleUnit(unit);
            ScaleConfigManager.getInstance().setScaleConfig(scaleConfig);
            // The running advertisement must be stopped first, because startAdvertise returns
            // early while the flag is set and would keep the old mode.
            if (!stopAdvertise()) {
                return false;
            }
            return startAdvertise(unit);
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private boolean startAdvertise(int unit) {
        // A running advertisement counts as success and is not restarted with the new mode.
        if (advertising) {
            return true;
        }
        int mode = ScaleUnitConverter.toBroadcastMode(unit);
        String mac = scale.getMac();
        String modelId = scale.getModelId();
        boolean started = BroadcastAdvertiser.getInstance().startAdvertise(context, mac, modelId, mode,
                advertiseCallback);
        // The flag follows the immediate result, and onStartSuccess may also set it later.
        advertising = started;
        QNLogUtils.log("BroadcastDecoderImpl", "setupScaleConfig--advertise:" + started);
        return started;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean stopAdvertise() {
        // Nothing to stop counts as success.
        if (!advertising) {
            QNLogUtils.log("BroadcastDecoderImpl", "stopAdvertise时，已经不在发送广播");
            return true;
        }
        boolean stoped = BroadcastAdvertiser.getInstance().stopAdvertise(context, advertiseCallback);
        // If stopping fails, the flag stays true so that a later call tries again.
        advertising = !stoped;
        QNLogUtils.log("BroadcastDecoderImpl", "stopAdvertise:" + stoped);
        return stoped;
    }

    @Override
    public boolean setupLightTime(@IntRange(from = 10, to = 20) int time) {
        // Light time cannot be set on broadcast scales, so this returns false for every value.
        return false;
    }

    @Override
    public ScaleInfo fetchScaleInfo() {
        // Returns the same instance that decodeFrame updates in place.
        return scaleInfo;
    }
}
