/*
 * A square countdown view. setDuration drives a linear ValueAnimator from 0 to maxValue; its
 * update listener stores each value in currentValue, redraws, and calls the OnFinishListener once
 * the value reaches maxValue. Drawing turns currentValue into the remaining whole seconds shown in
 * the centre, and drawCircle turns it into a clockwise arc from the top. The animator is created
 * only in setDuration, so setDuration must come before start or isRunning, which use it without a
 * null check; the pause, resume and cancel wrappers do check.
 */
package com.tj.sporthealthfinal.sport_player;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.tj.sporthealthfinal.R;

public class TimerCountDown extends View {


    private Paint circlePaint;
    private int circleWidth;            //圆环宽度
    private int firstColor;             //第一圈颜色
    private int secondColor;            //第二圈颜色
    /**
     * Steps in one full countdown; both the seconds shown and the arc angle take currentValue as a
     * fraction of this.
     */
    private int maxValue = 200;       //动画最大数值
    private int currentValue;           //当前数值
    private ValueAnimator animator;     //动画
    private OnFinishListener listener;  //结束监听
    /**
     * Holds the requested duration plus 999 ms and is read only by drawText to derive seconds; the
     * animator runs for the unpadded duration.
     */
    private int duration;               //动画运行总时间

    private int[] colorArray;

    private int centerTextColor = 0xff00ff00;
    private int centerTextSize;         //中间文字大小
    private boolean isShowGradient; //是否显示渐变圆环

    private float alphaAngle;          //要绘制的扇形角度大小
    private Paint textPaint;            //文字画笔

    public TimerCountDown(Context context) {
        this(context, null);
    }

    public TimerCountDown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerCountDown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        colorArray = new int[]{Color.parseColor("#2773FF"), Color.parseColor("#27C0D2"), Color.parseColor("#40C66E")};

        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CountDownProgressBar, defStyleAttr, 0);
        // getIndexCount covers only attributes actually set, so for any attribute left out the
        // field keeps its initial value (0, false, or the green given above) and the defaults
        // passed below do not apply.
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            // The case labels are positions within R.styleable.CountDownProgressBar, so reordering
            // that styleable changes which field each attribute fills.
            switch (attr) {
                case 1: //文字颜色
                    centerTextColor = ta.getColor(attr, Color.WHITE);
                    break;
                case 2: //文字大小
                    centerTextSize = ta.getDimensionPixelSize(attr, (int) dip2px(40));
                    break;
                case 3: //圆环宽度
                    circleWidth = ta.getDimensionPixelSize(attr, (int) dip2px(4));
                    break;
                case 4: //第一圈颜色
                    firstColor = ta.getColor(attr, Color.LTGRAY);
                    break;
                case 5: //是否显示渐变
                    isShowGradient = ta.getBoolean(attr, false);
                    break;
                case 6: //第二圈颜色
                    secondColor = ta.getColor(attr, Color.WHITE);
                    break;
                default:
                    break;
            }
        }
        ta.recycle();
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setStrokeWidth(circleWidth);                //设置圆环的宽度
        textPaint = new Paint();
        textPaint.setAntiAlias(true);                               //抗锯齿
        textPaint.setDither(true);                                  //防抖动
    }



    /**
     * 测量尺寸，确定其尺寸为正方形
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Takes the smaller of screen and offered size in each direction, then the smaller of the
        // two, whatever the MeasureSpec mode: on a 1080×1920 screen offered 1080 by 600, the view
        // is 600×600.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int realWidth = Math.min(screenWidth, MeasureSpec.getSize(widthMeasureSpec));
        int realHeight = Math.min(screenHeight, MeasureSpec.getSize(heightMeasureSpec));
        int realSize = Math.min(realWidth, realHeight);
        setMeasuredDimension(realSize, realSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        //当前视图宽的中心点(因为是圆形，所以也可以认为是高的中心点)
        int center = getWidth() / 2;
        //圆环的半径
        int radius = circleWidth / 2;
        drawText(canvas, center);//绘制文字
    }


    /**
     * 根据传入的当前角度，绘制进度圈
     *
     * @param canvas
     * @param center
     * @param radius
     */
    private void drawCircle(Canvas canvas, int center, int radius) {
        // Clearing the shader first keeps a gradient from an earlier draw off the background ring,
        // which shows only firstColor.
        circlePaint.setShader(null);
        circlePaint.setColor(firstColor);            //设置第一环颜色
        circlePaint.setStyle(Paint.Style.STROKE);

        canvas.drawCircle(center, center, radius, circlePaint); //画出内层圆环的轮廓

        RectF oval = new RectF(center - radius, center - radius, center
                + radius, center + radius);
        if (isShowGradient) { //显示渐变色
            // The gradient runs diagonally from (circleWidth, circleWidth) to the bottom-right
            // corner inset by circleWidth, mirrored beyond those ends.
            Shader shader = new LinearGradient(circleWidth, circleWidth, getMeasuredWidth() - circleWidth,
                    getMeasuredHeight() - circleWidth, colorArray, null, Shader.TileMode.MIRROR);
            circlePaint.setShader(shader);
        }

       /*实现圆弧阴影效果*/
        circlePaint.setShadowLayer(10, 10, 10, Color.WHITE);
        circlePaint.setColor(secondColor);           //设置第二圈
        circlePaint.setStrokeCap(Paint.Cap.ROUND);   //把每一段画弧的结束点改为圆头
        // With maxValue 200 and currentValue 50 the sweep is 50·360/200 = 90°, drawn clockwise
        // from −90°, that is from the top round to the right.
        alphaAngle = currentValue * 360f / maxValue * 1f;//表示将maxValue份当作360，计算当前值占据多少份
        canvas.drawArc(oval, -90, alphaAngle, false, circlePaint);
    }

    /**
     * 在中心绘制剩余秒数，计时结束时绘制空文字
     *
     * @param canvas
     * @param center
     */
    private void drawText(Canvas canvas, int center) {
        int minute = 0;
        String text;
        // Multiplying before dividing limits truncation: after setDuration(10000), duration is
        // 10999 so duration/1000 is 10, and at currentValue 100 this gives 100·10/200 = 5, shown
        // as "6".
        minute = (maxValue - currentValue) * (duration / 1000) / maxValue;
        // At maxValue the text is empty at centerTextSize; while counting the digits are a third
        // larger, so 30 px becomes 40 px.
        if (maxValue == currentValue) {  //计时结束
            text = "";
            textPaint.setTextSize(centerTextSize); //设置字体大小
        } else {
            text = "" + (minute + 1);
            textPaint.setTextSize(centerTextSize + centerTextSize / 3);
        }
        textPaint.setTextAlign(Paint.Align.CENTER);             //设置内层字体所显示的位置
        textPaint.setColor(centerTextColor);
        textPaint.setStrokeWidth(0);
        // 测量内层文字所占的宽度
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Centres the font's top-to-bottom box on center: with top −40 and bottom 10 the baseline
        // is 25 + center − 10 = center + 15.
        int baseline = (fontMetricsInt.bottom - fontMetricsInt.top) / 2 + center - fontMetricsInt.bottom;
        canvas.drawText(text, center, baseline, textPaint);
    }

    /**
     * 设置圆环宽度
     *
     * @param circleWidth
     */
    public void setCircleWidth(int circleWidth) {
        // Unlike the XML attribute, this argument is in dp and converted with this view's metrics,
        // e.g. 4 at density 2 gives 8 px.
        this.circleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, circleWidth, getResources().getDisplayMetrics());
        circlePaint.setStrokeWidth(this.circleWidth);
        invalidate();
    }

    public void setFirstColor(int firstColor) {
        this.firstColor = firstColor;
        // drawCircle sets the paint colour from firstColor and secondColor on every draw, so the
        // fields decide what appears.
        circlePaint.setColor(this.firstColor);
        invalidate();
    }

    public void setSecondColor(int secondColor) {
        this.secondColor = secondColor;
        circlePaint.setColor(this.secondColor);
        invalidate();
    }
    public void setColorArray(int[] colorArray) {
        this.colorArray = colorArray;
        invalidate();
    }
    public void setDuration(int duration, OnFinishListener listener) {
        this.listener = listener;
        this.duration = duration + 999;
        // Later calls reuse the animator, cancelling it before restarting with the new duration;
        // the first call creates it with its update listener and a linear interpolator so values
        // grow evenly with time.
        if (null != animator) {
            animator.cancel();
        } else {
            animator = ValueAnimator.ofInt(0, maxValue);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentValue = (int) animation.getAnimatedValue();
                    invalidate();
                    // The listener is read through the outer instance on each update, so one set
                    // later by setOnFinishListener is the one notified.
                    if (maxValue == currentValue)
                        if (TimerCountDown.this.listener != null) {
                            TimerCountDown.this.listener.onFinish();
                        }
                }
            });
            animator.setInterpolator(new LinearInterpolator());
        }
        animator.setDuration(duration);
        animator.start();
    }

    public void start() {
        // Begins again from 0.
        animator.start();
    }

    /**
     * 暂停动画
     */
    public void suspendAnimator() {
        if (null != animator) {
            animator.pause();
        }
    }

    /**
     * 恢复动画
     */

    public void startAnimator() {
        if (null != animator) {
            animator.resume();
        }
    }

    /**
     * 取消动画
     */
    public void cancelAnimator() {
        if (null != animator) {
            animator.cancel();
        }
    }

    public boolean isRunning() {
        return animator.isRunning();
    }

    public ValueAnimator getAnimator() {
        return animator;
    }

    /**
     * 完成计时后的回调
     */
    public interface OnFinishListener {
        void onFinish();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public static int px2dip(int pxValue) {
        // Both conversions use the system density, not this view's resources, and add 0.5 before
        // truncating: 100 px at density 3 gives 33.83, so 33.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static float dip2px(float dipValue) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // The 0.5 is already added, so the constructor's int cast rounds: 4 dp at density 1.5
        // gives 6.5, cast to 6.
        return (dipValue * metrics.density + 0.5f);
    }
}
