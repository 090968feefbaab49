/*
 * A TextView that renders its text with the icon font from the app assets, letting icon glyphs be
 * placed in layouts as text. All constructors call their super constructor first and then apply
 * the font, keeping the default background.
 */
package com.tj.lib.commonui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Description: 创建一个TextView用来显示字体图标
 * 使用：xml文件中将新建的TJFontIconTextView拖至需要使用的布局文件中即可，字体图标独立出来放置在ttf文件中
 */

public class TJFontIconTextView extends TextView{

    private Typeface typeface;

    public TJFontIconTextView(Context context) {
        super(context);
        initTypeface();
    }

    public TJFontIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeface();
    }

    public TJFontIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypeface();
    }

    /**
     * The four-argument super constructor exists only from API 21 on.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TJFontIconTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initTypeface();
    }

    /**
     * 初始化typeface
     */
    private void initTypeface() {
        // Reads the font from assets anew for each instance.
        typeface = Typeface.createFromAsset(getContext().getAssets(), TJConstants.TTF_URI);
        setTypeface(typeface);
    }

}
