/*
 * The button registers itself as its own OnCheckedChangeListener in both constructors, so every
 * check change invalidates it and is forwarded. onDraw paints the normal button first, then a bar
 * along the bottom edge. Callers must use setUnderLineRadioButtonCheckedChangeListener: calling
 * setOnCheckedChangeListener would replace the self-registration and stop the forwarding.
 */
package com.tj.sporthealthfinal.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * A tab-like radio button that draws a line under itself when checked, in its text colour.
 * With setUncheckedUnderLine(true) an unchecked button shows a thin grey line instead.
 * Every change of its checked state, setChecked from code included, goes to the
 * UnderLineRadioButtonCheckedChangeListener.
 */
public class UnderLineRadioButton extends AppCompatRadioButton implements CompoundButton.OnCheckedChangeListener {

    private static final int UNCHECKED_LINE_COLOR = Color.parseColor("#DDDDDD");

    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Defaults to true, so unchecked buttons show the grey line unless it is switched off.
     */
    private boolean uncheckedUnderLine = true;

    private UnderLineRadioButtonCheckedChangeListener underLineRadioButtonCheckedChangeListener;

    public UnderLineRadioButton(Context context) {
        super(context);
        setOnCheckedChangeListener(this);
    }

    public UnderLineRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener(this);
    }

    public void setUncheckedUnderLine(boolean uncheckedUnderLine) {
        this.uncheckedUnderLine = uncheckedUnderLine;
        invalidate();
    }

    public void setUnderLineRadioButtonCheckedChangeListener(UnderLineRadioButtonCheckedChangeListener listener) {
        this.underLineRadioButtonCheckedChangeListener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        invalidate();
        if (underLineRadioButtonCheckedChangeListener != null) {
            underLineRadioButtonCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        if (isChecked()) {
            // The line follows the current text colour, so a checked-state colour list tints text
            // and line alike.
            linePaint.setColor(getCurrentTextColor());
            // Two dp, e.g. 6 px at density 3.
            float lineHeight = 2 * density;
            canvas.drawRect(0, getHeight() - lineHeight, getWidth(), getHeight(), linePaint);
        } else if (uncheckedUnderLine) {
            linePaint.setColor(UNCHECKED_LINE_COLOR);
            // Half a dp but never under 1 px: density 1.5 gives 0.75, which is raised to 1, and
            // density 3 gives 1.5.
            float lineHeight = Math.max(1, density / 2);
            canvas.drawRect(0, getHeight() - lineHeight, getWidth(), getHeight(), linePaint);
        }
    }

    /**
     * Exists because the button's own OnCheckedChangeListener slot is already taken by itself.
     */
    public interface UnderLineRadioButtonCheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }
}
