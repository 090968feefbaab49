package com.tj.sporthealthfinal.utils;

import android.content.Context;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.tj.sporthealthfinal.R;

public class DialogUtils {

    /**
     * Builds a waiting dialog that shows message. It is not shown here; the caller calls show().
     */
    public static MyProgressDialog showProgressDialog(Context context, String message) {
        MyProgressDialog progressDialog = new MyProgressDialog(context);
        TextView txMessage = (TextView) progressDialog.findViewById(R.id.tx_progress_message);
        if (txMessage != null) {
            txMessage.setText(message);
        }
        return progressDialog;
    }

    /**
     * Builds a confirm dialog with a title, a content text and two buttons. A null button text
     * gives 确定 / 取消; a null callback leaves that button just closing the dialog. The caller
     * shows it with show().
     */
    public static MaterialDialog.Builder showConfirmDialog(Context context, String title, String content,
                                                           String positiveText, String negativeText,
                                                           MaterialDialog.SingleButtonCallback onPositive,
                                                           MaterialDialog.SingleButtonCallback onNegative) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(title)
                .content(content == null ? "" : content)
                .positiveText(positiveText == null ? "确定" : positiveText)
                .negativeText(negativeText == null ? "取消" : negativeText);
        if (onPositive != null) {
            builder.onPositive(onPositive);
        }
        if (onNegative != null) {
            builder.onNegative(onNegative);
        }
        return builder;
    }
}
