// Stand-in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView 4.x), which no registry here serves.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Shows the caller's layout in a bottom dialog, above a wheel (NumberPicker) for each field the
 * caller picks (setType: year, month, day, hours, minutes, seconds, tagged "year", "month", "day",
 * "hour", "min", "second"); the year wheel spans the range's years. The wheels start at the
 * current time, kept within the range. returnData() hands the date the wheels show to the
 * OnTimeSelectListener, kept within the range, with the time fields not picked cleared.
 */
public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] TAGS = {"year", "month", "day", "hour", "min", "second"};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final OnTimeSelectListener mTimeSelectListener;
    private final View mContentView;
    private final Dialog mDialog;
    private final Calendar mStartDate;
    private final Calendar mEndDate;
    private final boolean[] mType;
    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];

    public TimePickerView(Context context, OnTimeSelectListener timeSelectListener, int layoutRes,
                          CustomListener customListener, Calendar startDate, Calendar endDate,
                          boolean[] type) {
        mTimeSelectListener = timeSelectListener;
        mStartDate = startDate;
        mEndDate = endDate;
        mType = type;
        Calendar selected = within(Calendar.getInstance());

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        if (layoutRes != 0) {
            mContentView = LayoutInflater.from(context).inflate(layoutRes, container, false);
        } else {
            mContentView = new FrameLayout(context);
        }
        container.addView(mContentView);
        LinearLayout wheels = new LinearLayout(context);
        for (int i = 0; type != null && i < type.length && i < FIELDS.length; i++) {
            if (type[i]) {
                mWheels[i] = new NumberPicker(context);
                mWheels[i].setTag(TAGS[i]);
                mWheels[i].setMaxValue(i == 0 && endDate != null ? endDate.get(Calendar.YEAR) : MAX[i]);
                mWheels[i].setMinValue(i == 0 && startDate != null ? startDate.get(Calendar.YEAR) : MIN[i]);
                mWheels[i].setValue(selected.get(FIELDS[i]) + (i == 1 ? 1 : 0));
                wheels.addView(mWheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        container.addView(wheels);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(container);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if (customListener != null) {
            customListener.customLayout(mContentView);
        }
    }

    /** The date kept within the range, with the time fields not picked and the milliseconds cleared. */
    private Calendar within(Calendar date) {
        if (mStartDate != null && date.before(mStartDate)) {
            date.setTimeInMillis(mStartDate.getTimeInMillis());
        }
        if (mEndDate != null && date.after(mEndDate)) {
            date.setTimeInMillis(mEndDate.getTimeInMillis());
        }
        for (int i = 3; mType != null && i < mType.length && i < FIELDS.length; i++) {
            if (!mType[i]) {
                date.set(FIELDS[i], 0);
            }
        }
        date.set(Calendar.MILLISECOND, 0);
        return date;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /** Passes the date the wheels show (a day past the month's end is its last day) to the OnTimeSelectListener. */
    public void returnData() {
        if (mTimeSelectListener != null) {
            Calendar date = Calendar.getInstance();
            int day = mWheels[2] != null ? mWheels[2].getValue() : date.get(Calendar.DAY_OF_MONTH);
            date.set(Calendar.DAY_OF_MONTH, 1);
            for (int i = 0; i < FIELDS.length; i++) {
                if (mWheels[i] != null && i != 2) {
                    date.set(FIELDS[i], mWheels[i].getValue() - (i == 1 ? 1 : 0));
                }
            }
            date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
            Date picked = within(date).getTime();
            mTimeSelectListener.onTimeSelect(picked, mContentView);
        }
    }
}
