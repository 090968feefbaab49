// Stand-in for com.bigkoo.pickerview.listener.CustomListener (Android-PickerView 4.x), which no registry here serves.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Called once with the inflated custom layout, so the caller can wire its buttons. */
public interface CustomListener {
    void customLayout(View v);
}
