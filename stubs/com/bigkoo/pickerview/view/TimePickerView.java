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

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Shows the caller's layout in a bottom dialog. returnData() hands the selected date to the
 * OnTimeSelectListener: the current time when the picker was built, kept within the range, with
 * the fields not picked (setType false) cleared.
 */
public class TimePickerView {

    private final OnTimeSelectListener mTimeSelectListener;
    private final View mContentView;
    private final Dialog mDialog;
    private final Calendar mSelected;

    public TimePickerView(Context context, OnTimeSelectListener timeSelectListener, int layoutRes,
                          CustomListener customListener, Calendar startDate, Calendar endDate,
                          boolean[] type) {
        mTimeSelectListener = timeSelectListener;

        mSelected = Calendar.getInstance();
        if (startDate != null && mSelected.before(startDate)) {
            mSelected.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (endDate != null && mSelected.after(endDate)) {
            mSelected.setTimeInMillis(endDate.getTimeInMillis());
        }
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
                Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
        for (int i = 0; type != null && i < type.length && i < fields.length; i++) {
            if (!type[i] && i >= 3) {
                mSelected.set(fields[i], 0);
            }
        }
        mSelected.set(Calendar.MILLISECOND, 0);

        FrameLayout container = new FrameLayout(context);
        if (layoutRes != 0) {
            mContentView = LayoutInflater.from(context).inflate(layoutRes, container, false);
        } else {
            mContentView = new FrameLayout(context);
        }
        container.addView(mContentView);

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

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /** Passes the selected date to the OnTimeSelectListener. */
    public void returnData() {
        if (mTimeSelectListener != null) {
            Date date = mSelected.getTime();
            mTimeSelectListener.onTimeSelect(date, mContentView);
        }
    }
}
