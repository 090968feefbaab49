package com.tj.sporthealthfinal.bloodGlucose;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a number field to at most integerDigits digits before the point and decimalDigits digits
 * after it. Extra digits are cut off as they are typed, e.g. with 2 and 1, "123.45" becomes "12.4".
 */
public class DecimalInputTextWatcher implements TextWatcher {

    private EditText editText;
    private int integerDigits;
    private int decimalDigits;

    public DecimalInputTextWatcher(EditText editText, int integerDigits, int decimalDigits) {
        this.editText = editText;
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The watcher is taken off while trimming, so the edits below do not call it again.
        editText.removeTextChangedListener(this);
        int dot = s.toString().indexOf('.');
        if (dot < 0) {
            if (s.length() > integerDigits) {
                s.delete(integerDigits, s.length());
            }
        } else {
            if (dot > integerDigits) {
                s.delete(integerDigits, dot);
                dot = integerDigits;
            }
            if (decimalDigits <= 0) {
                s.delete(dot, s.length());
            } else if (s.length() - dot - 1 > decimalDigits) {
                s.delete(dot + 1 + decimalDigits, s.length());
            }
        }
        editText.addTextChangedListener(this);
    }
}
