package com.tj.sporthealthfinal.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.Window;

import com.tj.sporthealthfinal.R;

/**
 * A small waiting dialog: a spinning bar over a line of text (layout_my_progress_dialog).
 * It is not shown until the caller calls show().
 */
public class MyProgressDialog extends Dialog {

    public MyProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_my_progress_dialog);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Replaces the dialog's content with the given layout.
     */
    public void setCustomView(@LayoutRes int layoutId) {
        setContentView(layoutId);
    }
}
