/*
 * A Button that draws its text with the icon font packaged in the app assets, so characters in its
 * text show as icon glyphs. Every constructor makes its super call and then runs the same
 * initialization, which loads the font and clears the default button background.
 */
package com.tj.lib.commonui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 创建一个Button用来显示字体图标
 * 使用：xml文件中将新建的Button拖至需要使用的布局文件中即可，字体图标独立出来放置在ttf文件中
 */

public class TJFontIconButton extends Button {

    private Typeface typeface;

    public TJFontIconButton(Context context) {
        super(context);
        initTypeface();
    }

    public TJFontIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeface();
    }

    public TJFontIconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypeface();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TJFontIconButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initTypeface();
    }

    /**
     * 初始化typeface
     */
    private void initTypeface() {
        // This runs after the super constructor, so this font overrides any typeface applied from
        // XML attributes.
        typeface = Typeface.createFromAsset(getContext().getAssets(), TJConstants.TTF_URI);
        setTypeface(typeface);
        setBackground(null);
    }

}
