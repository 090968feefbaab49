package com.tj.sporthealthfinal.SmartBand.bandSDK.manager;

import android.content.Context;
import android.util.Log;

import com.tj.sporthealthfinal.SmartBand.bandSDK.service.BleService;

import java.util.Calendar;

/**
 * Builds the band's command frames and writes them through BleService.
 * <p>
 * The band's command frames are not in the source tree. These frames are built from the replies
 * that BLEStatusChangeBroadcastReceiver parses, so they are an inference, not a vendor
 * specification: byte 0 is the header 0xAB, byte 1 is 0, byte 2 the count of the bytes after it,
 * byte 3 is 0xFF, byte 4 the command and byte 5 the type, payload from byte 6. A command uses the
 * code of its reply: 0x31 for single and real-time measurements (the type in byte 5 is the one
 * the reply carries there, on/off in byte 6), 0x32 for the one-key measurement, 0x51 for the data
 * sync (start time laid out like the time of the sync records). The time sync has no reply in the
 * tree; 0x93 is the code chosen for it here.
 */
public class CommandManager {

    private static final String TAG = "CommandManager";

    private static final byte HEADER = (byte) 0xAB;
    private static final byte CMD_MEASURE = 0x31;
    private static final byte CMD_ONE_KEY_MEASURE = 0x32;
    private static final byte CMD_SYNC_DATA = 0x51;
    private static final byte CMD_TIME_SYNC = (byte) 0x93;

    private static CommandManager instance;
    private Context context;

    private CommandManager(Context context) {
        this.context = context;
    }

    public static synchronized CommandManager getInstance(Context context) {
        if (instance == null) {
            instance = new CommandManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Starts (onOff 1) or stops (onOff 0) a measurement: 0x09 heart rate once, 0x0a heart rate
     * real-time, 0x11 blood oxygen once, 0x12 blood oxygen real-time, 0x21 blood pressure once,
     * 0x22 blood pressure real-time.
     */
    public void setOnceOrRealTimeMeasure(int type, int onOff) {
        write(buildFrame(CMD_MEASURE, type, onOff));
    }

    /**
     * Starts (1) or stops (0) the combined heart-rate, blood-pressure and blood-oxygen measurement.
     */
    public void setOneKeyMeasure(int onOff) {
        write(buildFrame(CMD_ONE_KEY_MEASURE, 0x00, onOff));
    }

    /**
     * Asks the band for its records since startMillis: year (minus 2000), month, day, hour,
     * minute.
     */
    public void setSyncData(long startMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startMillis);
        write(buildFrame(CMD_SYNC_DATA, 0x00,
                calendar.get(Calendar.YEAR) - 2000,
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE)));
    }

    /**
     * Sets the band's clock to the phone's: year (two bytes, high first), month, day, hour,
     * minute, second.
     */
    public void setTimeSync() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        write(buildFrame(CMD_TIME_SYNC, 0x00,
                year >> 8,
                year,
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND)));
    }

    private byte[] buildFrame(byte command, int type, int... payload) {
        byte[] frame = new byte[6 + payload.length];
        frame[0] = HEADER;
        frame[1] = 0x00;
        frame[2] = (byte) (frame.length - 3);
        frame[3] = (byte) 0xFF;
        frame[4] = command;
        frame[5] = (byte) type;
        for (int i = 0; i < payload.length; i++) {
            frame[6 + i] = (byte) payload[i];
        }
        return frame;
    }

    private void write(byte[] frame) {
        BleService bleService = BleService.getInstance();
        if (bleService == null) {
            Log.e(TAG, "BleService is not running, command not sent");
            return;
        }
        bleService.writeRXCharacteristic(frame);
    }
}
