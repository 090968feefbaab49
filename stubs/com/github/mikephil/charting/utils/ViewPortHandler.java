// Stands in for the MPAndroidChart class ViewPortHandler, which no registry here serves.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The chart's drawing area; the app only receives it as a formatter argument. */
public class ViewPortHandler {
    private final RectF mContentRect = new RectF();

    public RectF getContentRect() {
        return mContentRect;
    }

    public void setChartDimens(float width, float height) {
        mContentRect.set(0f, 0f, width, height);
    }
}
