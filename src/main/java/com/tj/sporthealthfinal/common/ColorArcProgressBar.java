/*
 * The setters store a value or colour and call invalidate. onDraw then sizes a square box to the
 * smaller padded side, draws the full track, overlays the clamped share in frontColor and writes
 * currentValue in the centre. No XML attributes are read; the three constructors only chain down
 * to set up the paints.
 */
package com.tj.sporthealthfinal.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An arc gauge: a grey 270 degree track with the current value drawn over it in the front colour
 * (the share of the value in maxValue, 33.3 for a blood glucose value in mmol/L), and the value
 * written in the middle.
 */
public class ColorArcProgressBar extends View {

    /**
     * Canvas angles run clockwise from three o'clock, so 135 starts at the lower left and a 270
     * sweep ends at 405, the lower right, leaving the gap at the bottom.
     */
    private static final float START_ANGLE = 135;

    private static final float SWEEP_ANGLE = 270;

    /**
     * No setter changes this, so every value is measured against 33.3.
     */
    private float maxValue = 33.3f;

    private float currentValue = 0;

    private int frontColor = Color.parseColor("#1EBC72");

    private Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private RectF arcRect = new RectF();

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        // The 10 dp stroke is turned into pixels, e.g. 30 px at density 3.
        trackPaint.setStrokeWidth(10 * density);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        frontPaint.setStyle(Paint.Style.STROKE);
        frontPaint.setStrokeCap(Paint.Cap.ROUND);
        frontPaint.setStrokeWidth(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setFrontColor(int color) {
        this.frontColor = color;
        invalidate();
    }

    /**
     * Shows value; the arc is full from maxValue on and empty at 0 or below.
     */
    public void setCurrentValues(float value) {
        this.currentValue = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = trackPaint.getStrokeWidth();
        // The stroke is centred on the arc, so removing its full width keeps half on each side
        // inside the padding. For example, a 300 by 200 view with no padding and a 20 px stroke
        // gives a size of 180.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        // A view too small for the stroke draws nothing at all, not even the text.
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        arcRect.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);

        // Clamped to 0..1, e.g. 6.6 gives about 0.198 and a sweep of about 53.5 degrees, 40 gives
        // a full arc, and -1 gives none.
        float ratio = Math.max(0, Math.min(1, currentValue / maxValue));
        // At zero only the grey track stays visible.
        if (ratio > 0) {
            frontPaint.setColor(frontColor);
            canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * ratio, false, frontPaint);
        }

        textPaint.setColor(frontColor);
        textPaint.setTextSize(size / 4);
        // drawText places the baseline at y, so dropping it by a third of the text size roughly
        // centres the digits. String.valueOf shows 7f as "7.0".
        canvas.drawText(String.valueOf(currentValue), cx, cy + textPaint.getTextSize() / 3, textPaint);
    }
}
