// Stands in for the MPAndroidChart class BarChart, which no registry here serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** A bar chart. It draws each bar plainly from 0 to its value, with the value above it. */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean mDrawBarShadow = false;
    private boolean mDrawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarData getBarData() {
        return mData;
    }

    /** The x range takes in half a bar on each side, as each bar is centred on its x. */
    @Override
    protected void calcMinMax() {
        super.calcMinMax();
        if (mData != null && mData.getEntryCount() > 0) {
            mXAxis.calculate(mData.getXMin() - mData.getBarWidth() / 2f, mData.getXMax() + mData.getBarWidth() / 2f);
        }
    }

    /** Each bar in its data set's colour for its index, and the text the set's value formatter gives. */
    @Override
    protected void drawData(Canvas canvas) {
        calcMinMax();
        float density = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft();
        float top = getPaddingTop() + 16 * density; // room for the values above the bars
        float width = getWidth() - getPaddingRight() - left;
        float height = getHeight() - getPaddingBottom() - top;
        float xMin = getLowestVisibleX();
        float xSpan = getHighestVisibleX() - xMin;
        float[] yRange = getYRange();
        float yMin = Math.min(0f, yRange[0]);
        float ySpan = Math.max(0f, yRange[1]) - yMin;
        if (width <= 0 || height <= 0 || xSpan <= 0 || ySpan <= 0) {
            return;
        }
        float half = mData.getBarWidth() / 2f / xSpan * width;
        float base = top + height + yMin / ySpan * height;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            if (!set.isVisible()) {
                continue;
            }
            mPaint.setTextSize(set.getValueTextSize() * density);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float x = left + (e.getX() - xMin) / xSpan * width;
                float y = base - e.getY() / ySpan * height;
                float barTop = Math.min(base, y);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(x - half, barTop, x + half, Math.max(base, y), mPaint);
                if (set.isDrawValuesEnabled()) {
                    mPaint.setColor(set.getValueTextColor());
                    canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY(), e, s, null), x,
                            mDrawValueAboveBar ? barTop - 4 * density : barTop + mPaint.getTextSize(), mPaint);
                }
            }
        }
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public boolean isDrawValueAboveBarEnabled() {
        return mDrawValueAboveBar;
    }
}
