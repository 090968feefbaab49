/*
 * Shows a short toast built on a custom rounded text view. It cancels any toast it showed before,
 * so only the latest message stays on screen.
 */
package com.tj.sporthealthfinal.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class ToastMaker {
    static Toast toast;
    /**
     * Lock shared by both show overloads, so that cancelling and replacing the static toast
     * happens as one step.
     */
    private static final Object synObj = new Object();
    public static void show(Context context, String text){
        synchronized (synObj){
            if(toast != null){
                toast.cancel();
            }
            toast = new Toast(context);
            TextView tv = newTv(context);
            tv.setText(text);
            toast.setView(tv);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Builds the toast body: 5dp padding and a 5dp corner radius converted to pixels, with
     * centered 14sp white text on a filled background.
     */
    static TextView newTv(Context context){
        TextView tv = new TextView(context);
        tv.setPaddingRelative(UIUtils.dpToPx(context, 5), UIUtils.dpToPx(context, 5), UIUtils.dpToPx(context, 5), UIUtils.dpToPx(context, 5));
        tv.setGravity(Gravity.CENTER);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xFF5D5B5B);
        drawable.setCornerRadius(UIUtils.dpToPx(context, 5));
        tv.setBackground(drawable);
        tv.setTextSize(14);
        tv.setTextColor(Color.WHITE);
        return tv;
    }

    /**
     * Resolves the string resource id, then delegates to the text overload.
     */
    public static void show(Context context, int textId){
        show(context, context.getString(textId));
    }
}
