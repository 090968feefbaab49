package com.tj.sporthealthfinal.sport_player;

import android.view.View;

/**
 * Measures a video view from its measure specs and the video's own size.
 * Mode 0 fills the space given; mode 1 keeps the video's aspect ratio inside that space.
 */
public class MeasureUtil {

    public static final int MODE_FILL = 0;
    public static final int MODE_FIT = 1;

    public static class Size {
        public int width;
        public int height;
    }

    public static Size measure(int mode, int widthMeasureSpec, int heightMeasureSpec, int videoWidth, int videoHeight) {
        Size size = new Size();
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        // Without a known video size there is no ratio to keep.
        if (mode == MODE_FIT && videoWidth > 0 && videoHeight > 0) {
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else {
                width = height * videoWidth / videoHeight;
            }
        }
        size.width = width;
        size.height = height;
        return size;
    }
}
