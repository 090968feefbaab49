package com.tj.sporthealthfinal.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws a Code 128 (code set B) one-dimensional barcode of a text as a bitmap.
 */
public class BarCodeUtil {

    /** Element widths (bar, space, bar, space, bar, space) of the code values 0..105. */
    private static final String[] PATTERNS = {
            "212222", "222122", "222221", "121223", "121322", "131222", "122213", "122312", "132212", "221213",
            "221312", "231212", "112232", "122132", "122231", "113222", "123122", "123221", "223211", "221132",
            "221231", "213212", "223112", "312131", "311222", "321122", "321221", "312212", "322112", "322211",
            "212123", "212321", "232121", "111323", "131123", "131321", "112313", "132113", "132311", "211313",
            "231113", "231311", "112133", "112331", "132131", "113123", "113321", "133121", "313121", "211331",
            "231131", "213113", "213311", "213131", "311123", "311321", "331121", "312113", "312311", "332111",
            "314111", "221411", "431111", "111224", "111422", "121124", "121421", "141122", "141221", "112214",
            "112412", "122114", "122411", "142112", "142211", "241211", "221114", "413111", "241112", "134111",
            "111242", "121142", "121241", "114212", "124112", "124211", "411212", "421112", "421211", "212141",
            "214121", "412121", "111143", "111341", "131141", "114113", "114311", "411113", "411311", "113141",
            "114131", "311141", "411131", "211412", "211214", "211232"};

    private static final int START_B = 104;

    private static final String STOP = "2331112";

    /** Quiet zone on each side, in modules. */
    private static final int QUIET_ZONE = 10;

    /**
     * A width x height bitmap holding the barcode of contents (printable ASCII; other characters
     * are written as '?'), black bars on white, stretched to the width. With displayCode the
     * text is printed under the bars. Gives null for null or empty contents.
     */
    public static Bitmap createBarcode(String contents, int desiredWidth, int desiredHeight, boolean displayCode) {
        if (contents == null || contents.length() == 0) {
            return null;
        }
        boolean[] modules = encode(contents);
        Bitmap bitmap = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(false);
        float textSize = desiredHeight / 5f;
        float barHeight = displayCode ? desiredHeight - textSize * 1.4f : desiredHeight;
        float moduleWidth = (float) desiredWidth / modules.length;
        for (int i = 0; i < modules.length; i++) {
            if (modules[i]) {
                canvas.drawRect(i * moduleWidth, 0, (i + 1) * moduleWidth, barHeight, paint);
            }
        }
        if (displayCode) {
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(contents, desiredWidth / 2f, desiredHeight - textSize * 0.3f, paint);
        }
        return bitmap;
    }

    /** The modules of quiet zone, start B, the data, the check value, stop and quiet zone. */
    private static boolean[] encode(String contents) {
        StringBuilder widths = new StringBuilder(PATTERNS[START_B]);
        int checksum = START_B;
        for (int i = 0; i < contents.length(); i++) {
            char c = contents.charAt(i);
            int value = (c >= 32 && c <= 126) ? c - 32 : '?' - 32;
            widths.append(PATTERNS[value]);
            checksum += value * (i + 1);
        }
        widths.append(PATTERNS[checksum % 103]);
        widths.append(STOP);

        int total = QUIET_ZONE * 2;
        for (int i = 0; i < widths.length(); i++) {
            total += widths.charAt(i) - '0';
        }
        boolean[] modules = new boolean[total];
        int pos = QUIET_ZONE;
        for (int i = 0; i < widths.length(); i++) {
            int w = widths.charAt(i) - '0';
            boolean bar = i % 2 == 0;
            for (int j = 0; j < w; j++) {
                modules[pos++] = bar;
            }
        }
        return modules;
    }
}
