// Stand-in for com.jude.rollviewpager.hintview.IconHintView (RollViewPager), which no registry here serves.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** A row of icons, one per page: focusResId for the page shown, normalResId for the others. */
public class IconHintView extends LinearLayout {

    private final int mFocusResId;
    private final int mNormalResId;
    private final int mSize;

    /** size: width and height of each icon in px; 0 keeps the icons' own size. */
    public IconHintView(Context context, int focusResId, int normalResId, int size) {
        super(context);
        mFocusResId = focusResId;
        mNormalResId = normalResId;
        mSize = size;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    /** Makes one icon per page. */
    public void setCount(int count) {
        removeAllViews();
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView icon = new ImageView(getContext());
            int side = mSize > 0 ? mSize : LayoutParams.WRAP_CONTENT;
            LayoutParams lp = new LayoutParams(side, side);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            addView(icon, lp);
        }
        setCurrent(0);
    }

    /** Marks the page shown. */
    public void setCurrent(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == position ? mFocusResId : mNormalResId);
        }
    }
}
