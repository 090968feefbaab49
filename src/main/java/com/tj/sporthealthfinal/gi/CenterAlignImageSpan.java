/*
 * Draws the drawable centred on the vertical middle of the text line rather than on the baseline;
 * the span's width is still left to the base image span.
 */
package com.tj.sporthealthfinal.gi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable d) {
        super(d);

    }

    public CenterAlignImageSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();

        // Vertically center the drawable on the middle of the text line
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Example: y 100, ascent -20 and descent 5 give a middle of 185 / 2 = 92; a drawable with
        // bounds bottom 30 is then drawn from 77.
        int transY = (y + y + fm.descent + fm.ascent) / 2 - b.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();

    }
}
