package com.tj.sporthealthfinal.blood_sugar_machine;

import android.content.Context;

/**
 * Builds the command frames written to the glucose meter's write characteristic (0x1001).
 * <p>
 * The meter's own command bytes are not in this project: these frames are made here, in the form
 * of the replies the screens read on the notify characteristic (0x1002), where byte 1 is the frame
 * length and byte 2 the frame type (0x03: a glucose reading, byte 9 in mg/dL):
 * byte 0 header 0x5A, byte 1 frame length, byte 2 command, last byte the low byte of the sum of
 * the bytes before it. Command 0x01 asks for the meter's information, 0x02 for its glucose data.
 */
public class CommandManager {

    private static final byte HEADER = 0x5A;
    private static final byte COMMAND_INFO = 0x01;
    private static final byte COMMAND_DATA = 0x02;

    private static CommandManager instance;

    private CommandManager() {
    }

    public static synchronized CommandManager getInstance(Context context) {
        if (instance == null) {
            instance = new CommandManager();
        }
        return instance;
    }

    /**
     * {0x5A, 0x04, 0x01, 0x5F}
     */
    public byte[] getAALInfo() {
        return frame(COMMAND_INFO);
    }

    /**
     * {0x5A, 0x04, 0x02, 0x60}
     */
    public byte[] getAALData() {
        return frame(COMMAND_DATA);
    }

    private byte[] frame(byte command) {
        byte[] frame = new byte[]{HEADER, 0x04, command, 0};
        int sum = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            sum += frame[i] & 0xFF;
        }
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }
}
