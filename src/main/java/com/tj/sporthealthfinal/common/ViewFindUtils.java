package com.tj.sporthealthfinal.common;

import android.view.View;

public class ViewFindUtils {

    /**
     * The view with the given id in view's tree (view itself included), or null when there is no
     * such view or view is null.
     */
    public static View find(View view, int id) {
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }
}
