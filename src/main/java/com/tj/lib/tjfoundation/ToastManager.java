/*
 * Thin static wrappers that build and show an Android Toast in one call, either from a String or
 * from a string resource id.
 */
package com.tj.lib.tjfoundation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.widget.Toast;

public class ToastManager {

    public static void showLong(@NonNull Context context, @NonNull String msg) {
        android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_LONG).show();
    }

    public static void showLong(@NonNull Context context, @StringRes int msgId) {
        android.widget.Toast.makeText(context, msgId, android.widget.Toast.LENGTH_LONG).show();
    }

    public static void showShort(@NonNull Context context, @NonNull String msg) {
        android.widget.Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(@NonNull Context context, @StringRes int msgId) {
        android.widget.Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show();
    }

    public static void showDuration(@NonNull Context context, @NonNull String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    /**
     * duration is passed straight to Toast.makeText, so it should be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG. An int message is resolved as a resource id, not printed as a number.
     */
    public static void showDuration(@NonNull Context context, @StringRes int msgId, int duration) {
        android.widget.Toast.makeText(context, msgId, duration).show();
    }
}
