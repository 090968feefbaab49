/*
 * A RadioButton whose label uses the icon font from the app assets, so its characters render as
 * icon glyphs. Each constructor defers to its super constructor and then applies the font; unlike
 * the button and checkbox versions, the background is left as it is.
 */
package com.tj.lib.commonui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 创建一个RadioButton控件用来显示关于字体图标
 * 使用：xml文件中将新建的Button拖至需要使用的布局文件中即可，字体图标独立出来放置在ttf文件中
 */

public class TJFontIconRadioButton extends RadioButton{

    private Typeface typeface;

    public TJFontIconRadioButton(Context context) {
        super(context);
        initTypeface();
    }

    public TJFontIconRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeface();
    }

    public TJFontIconRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypeface();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TJFontIconRadioButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initTypeface();
    }

    /**
     * 初始化typeface
     */
    private void initTypeface() {
        // This is set after the super constructor, so it overrides any typeface given through XML
        // attributes.
        typeface = Typeface.createFromAsset(getContext().getAssets(), TJConstants.TTF_URI);
        setTypeface(typeface);
    }

}
