/*
 * Custom View that draws a dashed blue ring and animates a solid arc over it, from 0 up to
 * currentValue / maxValue of a full circle. The first onDraw finds no animator and starts one
 * instead of drawing the arc. Each animation frame stores the sweep in progress and invalidates,
 * and later onDraw calls draw the arc at that sweep. Max, current value and duration must be set
 * before the first draw, because startAnimator reads them once. clear drops the animator so the
 * next draw starts a new animation.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * just for show the data
 */
public class CircleProgressView extends View {
    private Paint paint;
    private Canvas canvas;
    private RectF oval;
    private float maxValue;
    private float currentValue;
    /**
     * Current arc sweep in degrees, written by the animator and read by onDraw.
     */
    private float progress;
    private int progressValue;
    private ValueAnimator cicleAnimator;
    private int drawDuration;
    private CircleDrawListener circleDrawListener;
    private int colors[] = {Color.parseColor("#0090FF"), Color.parseColor("#0090FF")};

    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.canvas = canvas;
        int y = (int) (getHeight() / 2);
        int x = (int) (getWidth() / 2);
        PathEffect effects = new DashPathEffect(new float[]{2, 10, 2, 10}, 1);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);//空心
        paint.setColor(Color.argb(255, 0, 144, 255));
        paint.setStrokeWidth(24);
        paint.setPathEffect(effects);
        paint.setAntiAlias(true);
        // The dashed ring has radius y - 20; e.g. a 200 by 200 view gives centre (100, 100) and
        // radius 80.
        this.canvas.drawCircle(x, y, y - 20, paint);

        paint.reset();

        paint.setStrokeWidth(26);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        oval = new RectF();
        // The arc's bounds form a square of half-side y - 20 around the same centre, so the arc
        // lies on the ring; for the 200 by 200 view it spans 20 to 180 on both axes.
        oval.left = (x - y + 26) - 6;
        oval.top = 20;
        oval.right = (x + y - 26) + 6;
        oval.bottom = (y * 2 - 26) + 6;
        final Shader mShader = new SweepGradient(x, y - 20, colors, null);
        Matrix matrix = new Matrix();
        // Rotating the sweep gradient by -90 degrees makes it begin at the top, where the arc
        // starts.
        matrix.setRotate(-90, x, y - 20);
        mShader.setLocalMatrix(matrix);
        paint.setShader(mShader);

        if (cicleAnimator != null) {
            this.canvas.drawArc(oval, -90, progress, false, paint);
        } else {
            startAnimator();
        }


    }

    private void startAnimator() {
        // Target sweep is the value ratio times 360, e.g. current 30 of max 120 gives 90 degrees.
        // A maxValue of zero gives no finite target.
        cicleAnimator = ValueAnimator.ofFloat(0, currentValue / maxValue * 360);
        cicleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (circleDrawListener != null)
                    circleDrawListener.onstart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        cicleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        cicleAnimator.setDuration(drawDuration).start();
    }

    public void setMaxValue(float max) {
        maxValue = max;
    }

    public void setCurrentValue(float current) {
        currentValue = current;
    }

    public void clear() {
        if (cicleAnimator != null) {
            cicleAnimator.cancel();
        }
        // Nulling the field is what makes the next onDraw start over; clear itself does not
        // trigger a redraw.
        cicleAnimator = null;
    }

    public void setDrawDuration(int time) {
        drawDuration = time;
    }

    public void setCircleDrawListener(CircleDrawListener listener) {
        circleDrawListener = listener;
    }

    public interface CircleDrawListener {
        void onstart();

        void onDraw();
    }
}
