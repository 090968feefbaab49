// Stands in for the MPAndroidChart class MPPointF, which no registry here serves.
package com.github.mikephil.charting.utils;

/** A mutable point of two floats (marker offsets). */
public class MPPointF {
    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
