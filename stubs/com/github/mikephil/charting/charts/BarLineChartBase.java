// Stands in for the MPAndroidChart class BarLineChartBase, which no registry here serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Base of the charts with x and y axes: the two y axes, the touch switches, and the visible x
 * window (its width from setVisibleXRange*, its left edge from moveViewToX).
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean mDrawGridBackground = false;
    private boolean mDrawBorders = false;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mHighlightPerDragEnabled = true;
    private float mVisibleXRangeMinimum = 0f;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mViewLeftX = -Float.MAX_VALUE;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        calcMinMax();
    }

    /** Recomputes the axis ranges from the data, keeping any minimum or maximum the caller set. */
    protected void calcMinMax() {
        if (mData == null || mData.getEntryCount() <= 0) {
            return;
        }
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        float yMin = mData.getYMin();
        float yMax = mData.getYMax();
        // Both axes get the range over all data sets here, whereas MPAndroidChart computes each
        // axis only from the data sets that depend on it.
        mAxisLeft.calculate(yMin, yMax);
        mAxisRight.calculate(yMin, yMax);
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public boolean isDrawGridBackgroundEnabled() {
        return mDrawGridBackground;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public boolean isDrawBordersEnabled() {
        return mDrawBorders;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        // These touch flags are only stored, since this stub handles no touches; MPAndroidChart's
        // touch listener reads them to pan, zoom and highlight.
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return mHighlightPerDragEnabled;
    }

    public void setVisibleXRange(float minXRange, float maxXRange) {
        // The values are only stored, and only the maximum narrows the drawn window;
        // MPAndroidChart turns them into the viewport's zoom limits.
        mVisibleXRangeMinimum = minXRange;
        mVisibleXRangeMaximum = maxXRange;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        mVisibleXRangeMinimum = minXRange;
    }

    public float getVisibleXRangeMaximum() {
        return mVisibleXRangeMaximum;
    }

    public float getVisibleXRangeMinimum() {
        return mVisibleXRangeMinimum;
    }

    /** Scrolls so the visible window starts at this x. */
    public void moveViewToX(float xValue) {
        // Applied at the next draw; MPAndroidChart instead posts a job that moves its viewport.
        mViewLeftX = xValue;
        invalidate();
    }

    /** The smallest x shown: the axis minimum, or the point moveViewToX gave when inside the range. */
    public float getLowestVisibleX() {
        float min = mXAxis.getAxisMinimum();
        float max = mXAxis.getAxisMaximum();
        float width = Math.min(max - min, mVisibleXRangeMaximum);
        float left = Math.max(min, mViewLeftX);
        return Math.min(left, max - width);
    }

    /** The largest x shown. */
    public float getHighestVisibleX() {
        float min = mXAxis.getAxisMinimum();
        float max = mXAxis.getAxisMaximum();
        return getLowestVisibleX() + Math.min(max - min, mVisibleXRangeMaximum);
    }

    /** The y range to draw: the data range widened to take in the left axis' limit lines. */
    protected float[] getYRange() {
        float min = mAxisLeft.getAxisMinimum();
        float max = mAxisLeft.getAxisMaximum();
        for (LimitLine l : mAxisLeft.getLimitLines()) {
            min = Math.min(min, l.getLimit());
            max = Math.max(max, l.getLimit());
        }
        return new float[]{min, max};
    }
}
