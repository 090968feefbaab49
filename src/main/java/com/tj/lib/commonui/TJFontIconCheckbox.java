/*
 * A CheckBox whose text uses the icon font from the app assets, so its characters render as icon
 * glyphs. All four constructors pass to the matching super constructor and then run the same
 * initialization, which loads the font and removes the view background.
 */
package com.tj.lib.commonui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * Description: 创建一个Checkbox用来显示字体图标
 * 使用：xml文件中将新建的TJFontIconCheckbox拖至需要使用的布局文件中即可，字体图标独立出来放置在ttf文件中
 */

public class TJFontIconCheckbox extends CheckBox{

    private Typeface typeface;

    public TJFontIconCheckbox(Context context) {
        super(context);
        initTypeface();
    }

    public TJFontIconCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeface();
    }

    public TJFontIconCheckbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypeface();
    }

    /**
     * The four-argument super constructor exists only from API 21 on.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TJFontIconCheckbox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initTypeface();
    }

    /**
     * 初始化typeface
     */
    private void initTypeface() {
        // A new Typeface is read from assets for each instance.
        typeface = Typeface.createFromAsset(getContext().getAssets(), TJConstants.TTF_URI);
        setTypeface(typeface);
        setBackground(null);
    }
}
