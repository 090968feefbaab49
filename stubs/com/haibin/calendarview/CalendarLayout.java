// Stand-in for com.haibin.calendarview.CalendarLayout (haibin CalendarView), which no registry here serves.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Vertical holder of the CalendarView and the content under it. The month is always shown in full. */
public class CalendarLayout extends LinearLayout {

    private boolean mExpand = true;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return mExpand;
    }

    /** Shows the whole month. */
    public boolean expand() {
        mExpand = true;
        return true;
    }
}
