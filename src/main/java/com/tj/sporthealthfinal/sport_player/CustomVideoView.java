/*
 * Video view whose measured size comes from MeasureUtil.measure, given the spec sizes and the
 * video dimensions recorded by setVideoSize; those dimensions are 0 until set.
 */
package com.tj.sporthealthfinal.sport_player;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {
    private int mVideoWidth;
    private int mVideoHeight;

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only stores the size and requests no layout, so it applies on the next measure pass.
     */
    public void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
    }

    /**
     * measure runs twice with identical arguments, once for the width and once for the height of
     * its result.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 第一个参数为 MeasureUtil 的测量模式
        setMeasuredDimension(MeasureUtil.measure(1, widthMeasureSpec, heightMeasureSpec, mVideoWidth, mVideoHeight).width,
                MeasureUtil.measure(1, widthMeasureSpec, heightMeasureSpec, mVideoWidth, mVideoHeight).height);
    }
}
