package com.tj.lib.tjfoundation;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * screen util
 */
public class ScreenUtils {

    /**
     * @param context any context
     * @return the height of the screen in pixels
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
}
