// Stand-in for com.haibin.calendarview.CalendarView (haibin CalendarView), which no registry here serves.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain month view: a row with the month and arrows to the previous and next month, the week
 * days, and the days of the month. Tapping a day in the select range selects it and calls
 * OnCalendarSelectListener.onCalendarSelect(day, true); a day outside it calls onCalendarOutOfRange.
 * showYearSelectLayout shows the twelve months of a year instead, with arrows between years.
 * OnYearChangeListener hears every change of the year shown.
 */
public class CalendarView extends LinearLayout {

    /** Hears day selection. */
    public interface OnCalendarSelectListener {

        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    /** Hears a change of the year shown. */
    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private static final int DISABLED_COLOR = Color.parseColor("#CCCCCC");
    private static final int ACCENT_COLOR = Color.parseColor("#2196F3");

    private final int mCurYear;
    private final int mCurMonth;
    private final int mCurDay;

    private int mMinKey = 19000101;
    private int mMaxKey = 20991231;
    private int mMinSelectKey = 19000101;
    private int mMaxSelectKey = 20991231;

    private int mShownYear;
    private int mShownMonth;
    private boolean mYearMode;
    private Calendar mSelected;

    private OnCalendarSelectListener mSelectListener;
    private OnYearChangeListener mYearChangeListener;

    private final TextView mTitle;
    private final LinearLayout mWeekBar;
    private final LinearLayout mMonthGrid;
    private final LinearLayout mYearGrid;
    private final TextView[] mDayCells = new TextView[42];
    private final TextView[] mMonthCells = new TextView[12];

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar today = java.util.Calendar.getInstance();
        mCurYear = today.get(java.util.Calendar.YEAR);
        mCurMonth = today.get(java.util.Calendar.MONTH) + 1;
        mCurDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        mShownYear = mCurYear;
        mShownMonth = mCurMonth;
        mSelected = new Calendar(mCurYear, mCurMonth, mCurDay);

        // This stub builds its own title row with arrow buttons to change the month, while the
        // library's CalendarView changes months by swiping a pager and draws no title or arrows of
        // its own.
        LinearLayout bar = row();
        TextView prev = cell("‹");
        TextView next = cell("›");
        mTitle = cell("");
        bar.addView(prev, weight(1));
        bar.addView(mTitle, weight(5));
        bar.addView(next, weight(1));
        prev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(-1);
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(1);
            }
        });
        addView(bar);

        mWeekBar = row();
        for (String w : WEEK) {
            TextView t = cell(w);
            t.setTextColor(Color.GRAY);
            mWeekBar.addView(t, weight(1));
        }
        addView(mWeekBar);

        mMonthGrid = new LinearLayout(context);
        mMonthGrid.setOrientation(VERTICAL);
        for (int r = 0; r < 6; r++) {
            LinearLayout line = row();
            for (int c = 0; c < 7; c++) {
                TextView t = cell("");
                mDayCells[r * 7 + c] = t;
                line.addView(t, weight(1));
            }
            mMonthGrid.addView(line);
        }
        addView(mMonthGrid);

        mYearGrid = new LinearLayout(context);
        mYearGrid.setOrientation(VERTICAL);
        for (int r = 0; r < 4; r++) {
            LinearLayout line = row();
            for (int c = 0; c < 3; c++) {
                final int month = r * 3 + c + 1;
                TextView t = cell(month + "月");
                t.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mYearMode = false;
                        mShownMonth = month;
                        render();
                    }
                });
                mMonthCells[month - 1] = t;
                line.addView(t, weight(1));
            }
            mYearGrid.addView(line);
        }
        addView(mYearGrid);

        render();
    }

    public int getCurYear() {
        return mCurYear;
    }

    public int getCurMonth() {
        return mCurMonth;
    }

    public int getCurDay() {
        return mCurDay;
    }

    /** Months outside this range are not shown. */
    public void setRange(int minYear, int minYearMonth, int minYearDay,
                         int maxYear, int maxYearMonth, int maxYearDay) {
        mMinKey = minYear * 10000 + minYearMonth * 100 + minYearDay;
        mMaxKey = maxYear * 10000 + maxYearMonth * 100 + maxYearDay;
        int shown = mShownYear * 100 + mShownMonth;
        if (shown < mMinKey / 100) {
            mShownYear = minYear;
            mShownMonth = minYearMonth;
        } else if (shown > mMaxKey / 100) {
            mShownYear = maxYear;
            mShownMonth = maxYearMonth;
        }
        render();
    }

    /** Only days in this range can be selected. */
    public void setSelectCalendarRange(int minYear, int minYearMonth, int minYearDay,
                                       int maxYear, int maxYearMonth, int maxYearDay) {
        mMinSelectKey = minYear * 10000 + minYearMonth * 100 + minYearDay;
        mMaxSelectKey = maxYear * 10000 + maxYearMonth * 100 + maxYearDay;
        render();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearChangeListener = listener;
    }

    /** Shows the twelve months of that year; tapping one shows it. */
    public void showYearSelectLayout(int year) {
        mYearMode = true;
        showYear(Math.max(mMinKey / 10000, Math.min(mMaxKey / 10000, year)));
        render();
    }

    /** Shows today's month and selects today. */
    public void scrollToCurrent() {
        scrollToCalendar(mCurYear, mCurMonth, mCurDay);
    }

    /** Shows that day's month and, if the day can be selected, selects it. */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar(year, month, day);
        if (calendar.key() < mMinKey || calendar.key() > mMaxKey) {
            return;
        }
        mYearMode = false;
        showYear(year);
        mShownMonth = month;
        if (isSelectable(calendar)) {
            mSelected = calendar;
            render();
            if (mSelectListener != null) {
                mSelectListener.onCalendarSelect(calendar, false);
            }
        } else {
            render();
        }
    }

    private void showYear(int year) {
        boolean changed = year != mShownYear;
        mShownYear = year;
        if (changed && mYearChangeListener != null) {
            mYearChangeListener.onYearChange(year);
        }
    }

    /** Previous (-1) or next (1) month, or year in the year layout, within the range. */
    private void step(int direction) {
        if (mYearMode) {
            int year = mShownYear + direction;
            if (year >= mMinKey / 10000 && year <= mMaxKey / 10000) {
                showYear(year);
                render();
            }
            return;
        }
        int year = mShownYear;
        int month = mShownMonth + direction;
        if (month < 1) {
            month = 12;
            year--;
        } else if (month > 12) {
            month = 1;
            year++;
        }
        int shown = year * 100 + month;
        if (shown < mMinKey / 100 || shown > mMaxKey / 100) {
            return;
        }
        mShownMonth = month;
        showYear(year);
        render();
    }

    private boolean isSelectable(Calendar calendar) {
        int key = calendar.key();
        return key >= mMinSelectKey && key <= mMaxSelectKey && key >= mMinKey && key <= mMaxKey;
    }

    private void onDayClick(Calendar calendar) {
        if (!isSelectable(calendar)) {
            if (mSelectListener != null) {
                mSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        mSelected = calendar;
        render();
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(calendar, true);
        }
    }

    private void render() {
        mWeekBar.setVisibility(mYearMode ? GONE : VISIBLE);
        mMonthGrid.setVisibility(mYearMode ? GONE : VISIBLE);
        mYearGrid.setVisibility(mYearMode ? VISIBLE : GONE);
        if (mYearMode) {
            mTitle.setText(mShownYear + "年");
            for (int m = 1; m <= 12; m++) {
                int key = mShownYear * 100 + m;
                boolean enabled = key >= mMinKey / 100 && key <= mMaxKey / 100;
                TextView t = mMonthCells[m - 1];
                t.setEnabled(enabled);
                t.setTextColor(enabled ? TEXT_COLOR : DISABLED_COLOR);
            }
            return;
        }
        mTitle.setText(mShownYear + "年" + mShownMonth + "月");
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(mShownYear, mShownMonth - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < mDayCells.length; i++) {
            TextView t = mDayCells[i];
            int day = i - offset + 1;
            if (day < 1 || day > days) {
                t.setText("");
                t.setBackground(null);
                t.setOnClickListener(null);
                t.setClickable(false);
                continue;
            }
            final Calendar calendar = new Calendar(mShownYear, mShownMonth, day);
            boolean selected = mSelected != null && mSelected.key() == calendar.key();
            boolean today = mShownYear == mCurYear && mShownMonth == mCurMonth && day == mCurDay;
            // Only the day number is drawn here, while the library's default month view also
            // writes each day's lunar text under the number.
            t.setText(String.valueOf(day));
            if (selected) {
                GradientDrawable bg = new GradientDrawable();
                bg.setShape(GradientDrawable.OVAL);
                bg.setColor(ACCENT_COLOR);
                t.setBackground(bg);
                t.setTextColor(Color.WHITE);
            } else {
                t.setBackground(null);
                t.setTextColor(!isSelectable(calendar) ? DISABLED_COLOR : today ? ACCENT_COLOR : TEXT_COLOR);
            }
            t.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDayClick(calendar);
                }
            });
        }
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        return row;
    }

    private TextView cell(String text) {
        TextView t = new TextView(getContext());
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        t.setTextColor(TEXT_COLOR);
        t.setHeight((int) (40 * getResources().getDisplayMetrics().density));
        return t;
    }

    private static LayoutParams weight(float weight) {
        return new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight);
    }
}
