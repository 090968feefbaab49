package com.tj.androidres.utils;

import android.app.Application;
import android.util.DisplayMetrics;

/**
 * Screen adaptation: scales the display density so that the screen width is the design width in dp.
 */
public class DensityUtil {

    public static void setDensity(Application application, float designWidthDp) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        float density = metrics.widthPixels / designWidthDp;
        float scaledDensity = density * (metrics.scaledDensity / metrics.density);
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = (int) (160 * density);
    }
}
