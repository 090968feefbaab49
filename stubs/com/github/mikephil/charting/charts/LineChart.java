// Stands in for the MPAndroidChart class LineChart, which no registry here serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** A line chart. It draws each visible data set as a plain straight-segment line. */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        // Each visible set is drawn only as straight segments in its first colour, whereas the
        // library's LineChart renderer also draws a circle at each entry and the value texts by
        // default, and offers cubic and stepped lines.
        calcMinMax();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingRight() - left;
        float height = getHeight() - getPaddingBottom() - top;
        float xMin = getLowestVisibleX();
        float xSpan = getHighestVisibleX() - xMin;
        float[] yRange = getYRange();
        float ySpan = yRange[1] - yRange[0];
        if (width <= 0 || height <= 0) {
            return;
        }
        int saveId = canvas.save();
        canvas.clipRect(left, top, left + width, top + height);
        mPaint.setStyle(Paint.Style.STROKE);
        for (ILineDataSet set : mData.getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth());
            float prevX = 0f;
            float prevY = 0f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = left + (xSpan > 0 ? (e.getX() - xMin) / xSpan * width : width / 2f);
                float py = top + height - (ySpan > 0 ? (e.getY() - yRange[0]) / ySpan * height : height / 2f);
                if (i > 0) {
                    canvas.drawLine(prevX, prevY, px, py, mPaint);
                }
                prevX = px;
                prevY = py;
            }
        }
        canvas.restoreToCount(saveId);
    }
}
