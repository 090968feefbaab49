/*
 * Translates between unit codes and the 2-bit mode used in broadcast frames and adverts. Units 2
 * and 8 both map to mode 2, so unit 8 comes back as unit 2.
 */
package com.dravanex.scale.decode.convert;

public class ScaleUnitConverter {

    public static int toBroadcastMode(int unit) {
        // Any unit other than 2, 4 or 8 falls back to mode 1.
        int mode = 1;
        switch (unit) {
            case 2:
            case 8:
                mode = 2;
                break;
            case 4:
                mode = 3;
                break;
            default:
                break;
        }
        return mode;
    }

    public static int toScaleUnit(int mode) {
        // Any mode other than 2 or 3, including 0, maps back to unit 1.
        int unit = 1;
        switch (mode) {
            case 2:
                unit = 2;
                break;
            case 3:
                unit = 4;
                break;
            default:
                break;
        }
        return unit;
    }
}
