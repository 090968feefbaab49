/*
 * Draws a square circular countdown: a static background ring, a progress arc swept clockwise from
 * the top, and centred text showing the seconds left or a finish label. setDuration must be called
 * first; it creates or restarts a linear ValueAnimator from 0 to maxValue whose updates write
 * currentValue and request a redraw, and reaching maxValue fires OnFinishListener. onDraw derives
 * both the arc angle and the seconds text from currentValue, maxValue and duration, so these
 * fields are the state shared between the animation and drawing. Pausing, resuming and isRunning
 * all need that animator to exist.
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
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.tj.sporthealthfinal.R;

public class CountDownProgressBar extends View {
    /**最大值*/
    private int maxValue = 200;
    /**当前值*/
    private int currentValue;

    /**圆环的宽度（px）*/
    private int circleWidth;
    /**
     * Recomputed on each draw from currentValue; only drawCircle reads it.
     */
    private float alphaAngle;   //进度圆弧扫过的角度

    /**中间文本的颜色*/
    private int centerTextColor = 0xff00ff00;
    /**中间文本的大小*/
    private int centerTextSize;

    /**第一个圆环的颜色(背景圆环)*/
    private int firstColor;
    /**第二个圆环的颜色(滚动圆环)*/
    private int secondColor;

    /**
     * One paint serves both the background ring and the arc, so drawCircle resets its shader and
     * colour before each use.
     */
    private Paint circlePaint;
    private Paint textPaint;

    //显示渐变色
    private boolean isShowGradient = false;
    //第二条圆环使用渐变时，渐变的颜色列表
    private int[] colorArray = {
            Color.parseColor("#2773FF"),
            Color.parseColor("#27C0D2"),
            Color.parseColor("#40C66E"),
    };

    /**持续时间*/
    private int duration;
    /**
     * Created lazily by setDuration and reused by later calls until emptyAnimator clears it.
     */
    private ValueAnimator animator;
    private OnFinishListener listener;

    public CountDownProgressBar(Context context) {
        this(context, null);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        /**
         * 获得我们所定义的自定义样式属性
         */
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CountDownProgressBar, defStyleAttr, 0);
        // getIndexCount covers only attributes actually set in XML, so absent ones keep their
        // field initializers (circleWidth 0, firstColor 0, centerTextColor 0xff00ff00) rather than
        // the defaults passed below.
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            // Cases compare the raw styleable index against fixed numbers, each paired with the
            // attribute named in its comment.
            switch (attr) {
                case 1: // centerTextColor
                    centerTextColor = a.getColor(attr, Color.WHITE);
                    break;
                case 2: // centerTextSize
                    centerTextSize = a.getDimensionPixelSize(attr, (int) dip2px(40));
                    break;
                case 3: // circleWidth
                    circleWidth = a.getDimensionPixelSize(attr, (int) dip2px(4));
                    break;
                case 4: // firstColor
                    firstColor = a.getColor(attr, Color.LTGRAY);
                    break;
                case 5: // isShowGradient
                    isShowGradient = a.getBoolean(attr, false);
                    break;
                case 6: // secondColor
                    secondColor = a.getColor(attr, Color.WHITE);
                    break;
                default:
                    break;
            }
        }
        // All values have been copied into fields, so the TypedArray can be recycled here.
        a.recycle();

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        //设置圆环的大小
        circlePaint.setStrokeWidth(circleWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes each spec's size, capped at the screen size, and measures a square of the smaller
        // one; 1080 by 600 becomes 600 by 600, which lets onDraw use only the width.
        int displayWidth = getResources().getDisplayMetrics().widthPixels;
        int displayHigh = getResources().getDisplayMetrics().heightPixels;

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int high = MeasureSpec.getSize(heightMeasureSpec);

        width = Math.min(displayWidth, width);
        high = Math.min(displayHigh, high);
        int min = Math.min(width, high);

        setMeasuredDimension(min, min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With width 200 and circleWidth 10 the centre is 100 and the radius 95, so the stroke
        // spans 90 to 100 from the centre and stays inside the view.
        int centerValue = getWidth() / 2; //中心位置等于宽度除以2（宽、高相等）；半径再减去圆环厚度的一半
        int radius = centerValue - circleWidth / 2;

        /**画圆环， \(^o^)/~  */
        drawCircle(canvas, centerValue, radius);
        /**画文本*/
        drawText(canvas, centerValue);
    }

    /**
     * 画圆环
     */
    private void drawCircle(Canvas canvas, int centerValue, int radius) {
        // Clears any gradient left from the previous frame so the background ring is drawn in
        // firstColor.
        circlePaint.setShader(null);
        // 1、绘制圆环
        circlePaint.setColor(firstColor); //设置圆环颜色
        circlePaint.setStyle(Paint.Style.STROKE);
        //设置圆心 ,半径，画笔（圆环的画静态的表示空心圆圈）
        canvas.drawCircle(centerValue, centerValue, radius, circlePaint);

        //表示所绘制图形占用大小的一个矩型
        RectF rect = new RectF(centerValue - radius, centerValue - radius, centerValue + radius, centerValue + radius);

        // 设置圆环是否显示为渐变色
        if(isShowGradient) {
            // 设置渐变的起始位置和大小
            Shader shader = new LinearGradient(circleWidth, circleWidth, getMeasuredWidth() - circleWidth, getMeasuredHeight() - circleWidth, colorArray, null, Shader.TileMode.MIRROR);
            // The diagonal gradient runs from the top-left inset to the bottom-right inset and,
            // while set, supplies the arc's RGB in place of secondColor.
            circlePaint.setShader(shader);
        }
        circlePaint.setShadowLayer(10,10,10, Color.WHITE); //设置阴影
        // 2、绘制圆弧，滚动圆环
        circlePaint.setColor(secondColor); //设置圆环颜色
        //rect表示所绘制图形占用大小的一个矩型
        //0 ~ 360 * currentValue / maxValue 表示所绘制圆弧占圆环的比例
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        // Float division keeps fractional degrees: currentValue 50 of 200 gives 360*50/200 = 90, a
        // quarter arc; at 0 the arc is empty.
        alphaAngle = (360 * currentValue)/(float)maxValue;
        float proportion = alphaAngle * 1.0f;

        //画圆弧 ，画圆环的进度,false表示不显示圆心  第二个参数为从哪个位置开始画，-90 即从顶部开始
        canvas.drawArc(rect, -90, proportion, false, circlePaint);
    }

    /**
     * 画文本
     */
    private void drawText(Canvas canvas, int centerValue) {
        // Scales the remaining fraction by whole seconds of duration, then adds 1 below; after
        // setDuration(10000) the field is 10999, duration/1000 is 10, and at currentValue 100 this
        // is (100*10)/200 = 5, shown as 6秒.
        int currentSecond = ((maxValue - currentValue) * (duration / 1000)) / maxValue;
        String text;
        // The finish label uses the base size, while the countdown is a third larger with integer
        // division: 40 px becomes 40 + 13 = 53 px.
        if (maxValue == currentValue) {
            text = "休息结束";
            textPaint.setTextSize(centerTextSize); //设置字体大小
        }else {
            currentSecond += 1;
            text = currentSecond + "秒";
            textPaint.setTextSize((float) (centerTextSize + (centerTextSize/3))); //设置字体大小
        }

        textPaint.setTextAlign(Paint.Align.CENTER);//字体居中
        textPaint.setColor(centerTextColor);
        textPaint.setStrokeWidth(0f);

        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);

        //计算baseLine , 纵坐标
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Centres the font's top-to-bottom box on centerValue: with top -40 and bottom 10,
        // baseLine = centre + (50/2 - 10) = centre + 15.
        int baseLine = centerValue + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);

        //居于中心点，所以x就是中心点坐标
        canvas.drawText(text, centerValue, baseLine, textPaint);
    }

    /**
     * dp 与 px 互相转换的工具方法
     */
    public static int px2dip(int pxValue) {
        // Adding 0.5 before truncating rounds to nearest: 9 px at density 2 gives 4.5 + 0.5 = 5
        // dp.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
    public static float dip2px(float dipValue){
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Returns the float with 0.5 already added, so callers that cast to int get rounding: 3 dp
        // at density 1.5 gives 5.0, cast to 5.
        return dipValue * scale + 0.5f;
    }

    public void setCircleWidth(int circleWidthDp) {
        /**
         * 将传入参数中所设dp尺寸转为px
         */
        this.circleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, circleWidthDp, getResources().getDisplayMetrics());

        // The paint keeps the stroke width it got in the constructor, so it must be updated here;
        // the dp conversion above truncates when cast to int.
        this.circlePaint.setStrokeWidth(this.circleWidth);
        invalidate(); //重绘圆环 (刷新%>_<%)
    }

    public void setFirstColor(int firstColor) {
        this.firstColor = firstColor;
        // drawCircle sets the paint colour on every draw, so the stored field, not this paint
        // call, decides what is shown.
        circlePaint.setColor(firstColor);
        invalidate(); //重绘
    }
    public void setSecondColor(int secondColor) {
        this.secondColor = secondColor;
        circlePaint.setColor(secondColor);
        invalidate(); //重绘
    }
    public void setColorArray(int[] colorArray) {
        // The array is only drawn when isShowGradient is true, and no setter here changes that
        // flag.
        this.colorArray = colorArray;
        invalidate(); //重绘
    }

    public void setDuration(int duration, OnFinishListener listener) {
        this.listener = listener;
        // The text maths uses duration + 999, which rounds whole seconds up: 9500 ms gives 10499,
        // i.e. 10 s, while the animator itself runs the raw 9500 ms.
        this.duration = duration + 999;
        // An existing animator is cancelled and reused with the new duration; its update callback,
        // added only at creation, reads the listener field, so the new OnFinishListener still
        // takes effect.
        if (animator != null) {
            animator.cancel();
        }else {
            animator = ValueAnimator.ofInt(0, maxValue);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentValue = (int) animation.getAnimatedValue();
                    invalidate();
                    //End
                    if (maxValue == currentValue && CountDownProgressBar.this.listener != null) {
                        CountDownProgressBar.this.listener.onFinish();
                    }
                }
            });
            animator.setInterpolator(new LinearInterpolator());
        }
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * 暂停动画
     */
    public void suspendAnimator() {
        // Requires a prior setDuration; before it or after emptyAnimator the field is null and
        // this throws NullPointerException.
        animator.pause();
    }

    /**
     * 启动动画
     */
    public void startAnimator() {
        // Same precondition as suspendAnimator: the animator must exist.
        animator.resume();
    }

    /**
     * 将animator 置空
     */
    public void emptyAnimator() {
        // The old animator is only dropped, not cancelled; the next setDuration builds a fresh one
        // with its own update callback.
        animator = null;
    }

    /**
     * 返回animator 是否被执行
     */
    public boolean isRunning() {
        return animator.isRunning();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        // Replaces the listener the update callback consults; setDuration also overwrites it.
        this.listener = listener;
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
