/*
 * Custom View that draws a full light-grey ring and, over it, a green arc clockwise from the top
 * whose sweep is progressNum out of maxNum. setProgressNum animates progressNum toward the target
 * and redraws on each frame.
 */
package com.tj.androidres.weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that shows progress out of a maximum, moving to a new value over the given time.
 */
public class CircleBarView extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int maxNum = 100;
    private float progressNum;

    public CircleBarView(Context context) {
        this(context, null);
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 8 dp to pixels, so the ring looks equally thick at every screen density.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.rgb(0x1E, 0xBC, 0x72));
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setProgressNum(int progress, int animMillis) {
        // Starts from the value drawn now, which may be mid-animation, so the ring moves on
        // without jumping back.
        ValueAnimator animator = ValueAnimator.ofFloat(progressNum, progress);
        animator.setDuration(animMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progressNum = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Strokes are centred on the path, so the oval is inset by half the stroke; without the
        // inset, the outer half of the ring would be clipped at the view's edges.
        float half = backPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        // -90 puts the start at 12 o'clock. With maxNum 100 and progressNum 25, the sweep is
        // 360*25/100 = 90 degrees.
        canvas.drawArc(oval, -90, 360 * progressNum / maxNum, false, progressPaint);
    }
}
