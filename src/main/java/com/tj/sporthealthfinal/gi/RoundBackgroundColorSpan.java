/*
 * Replacement span that draws its text in textColor over a rounded rectangle filled with bgColor,
 * padded by the corner radius on both sides. getSize stores the padded width in mSize, and draw
 * reuses that value for the rectangle's right edge, so getSize must run before draw.
 */
package com.tj.sporthealthfinal.gi;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

public class RoundBackgroundColorSpan extends ReplacementSpan {

    private int bgColor;
    private int textColor;
    private int mSize;
    private int mRadius;

    public RoundBackgroundColorSpan(int bgColor, int textColor, int mRadius) {

        this.bgColor = bgColor;
        this.textColor = textColor;
        this.mRadius = mRadius;
    }

    @Override
    //返回整个字的宽度和字的间距
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        //measureText为了给背景扩展宽度  参数：TextView字体的画笔，需要测量的文字的开始、结束的位置
        mSize = (int) (paint.measureText(text, start, end) + mRadius * 2);
        // Example: text 40 wide with radius 8 gives mSize 56 and a reported width of 61, and the
        // extra 5 leaves a gap after the box.
        return mSize + 5;
    }


    @Override
    //绘制字
    /*
        画圆角背景，然后画原来的文字      Canvas画布
        x Span第一个字母距离屏幕左边的距离
        y 字底部的纵坐标
        mRadius 半径
     */
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        /*
            paint.ascent()  返回间距的顶部基线 负值
            paint.descent()  返回间距的底部基线 正值
         */
        //取当前的颜色
        int color = paint.getColor();
        //取当前的宽度
        float width = paint.getStrokeWidth();
        paint.setColor(bgColor);
        //画笔样式 实心
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        //画笔宽度
        paint.setStrokeWidth(5);
        //抗锯齿
        paint.setAntiAlias(true);

        //由于画笔的画线粗为5，所以需要和左，上各移动2.5
        RectF rectF = new RectF(x + 2.5f, y + paint.ascent() + 2.5f, x + mSize, y + paint.descent());
        canvas.drawRoundRect(rectF, mRadius, mRadius, paint);

        // The text is drawn mRadius in from x, matching the left padding counted in getSize.
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(width);
        //将原来的文字重新调用画笔
        canvas.drawText(text, start, end, x + mRadius, y, paint);
        // Only the color and stroke width are put back; the paint keeps FILL style and
        // anti-aliasing afterwards.
        paint.setColor(color);
    }


}
