package com.tj.sporthealthfinal.SmartBand.bandSDK;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Image helpers for the run screens.
 */
public class ImageUtil {

    /**
     * Decodes the image file scaled down (by a power of two) so that it fits within maxWidth by
     * maxHeight. Returns null when the file cannot be decoded.
     */
    public static Bitmap resizeImage2(String filePath, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int inSampleSize = 1;
        while (options.outWidth / inSampleSize > maxWidth || options.outHeight / inSampleSize > maxHeight) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
