// Stands in for BluetoothKit's ByteUtils, which no registry here serves.
package com.inuker.bluetooth.library.utils;

/** Bytes to and from upper-case hex text without separators ("CE0A..."). */
public class ByteUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String byteToString(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    /** Reads pairs of hex digits; an odd length is read as if a leading 0 were there. */
    public static byte[] stringToBytes(String text) {
        if (text == null) return new byte[0];
        String hex = text.length() % 2 == 0 ? text : "0" + text;
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
