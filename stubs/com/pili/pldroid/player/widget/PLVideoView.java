// Stands in for PLDroidPlayer's PLVideoView, which no registry here serves (and its native player cannot run under Robolectric); it hands playback on to android.widget.VideoView.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;

/**
 * A FrameLayout holding a VideoView that does the playing. Volume and looping are put on the
 * MediaPlayer once it is prepared. ASPECT_RATIO_PAVED_PARENT stretches the video over the whole
 * view; any other ratio keeps the video's own shape, centred.
 */
public class PLVideoView extends FrameLayout {

    public static final int ASPECT_RATIO_PAVED_PARENT = 2;

    private final Player video;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private boolean looping;
    private MediaPlayer player;
    private PLOnCompletionListener completionListener;
    private PLOnErrorListener errorListener;

    public PLVideoView(Context context) {
        this(context, null);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        video = new Player(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player = mp;
                applyPlayerSettings();
            }
        });
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completionListener != null) completionListener.onCompletion();
            }
        });
        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Answering true keeps VideoView from showing its own error dialog.
                if (errorListener != null) errorListener.onError(what);
                return true;
            }
        });
    }

    public void setVideoPath(String path) {
        player = null;
        video.setVideoPath(path);
    }

    public void start() {
        video.start();
    }

    public void pause() {
        video.pause();
    }

    public boolean isPlaying() {
        return video.isPlaying();
    }

    public void stopPlayback() {
        player = null;
        video.stopPlayback();
    }

    public void setDisplayAspectRatio(int ratio) {
        video.paved = ratio == ASPECT_RATIO_PAVED_PARENT;
        video.requestLayout();
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        applyPlayerSettings();
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        applyPlayerSettings();
    }

    /** Kept for the caller; VideoView shows the video over the whole view, so the area is not used. */
    public void setVideoArea(int left, int top, int right, int bottom) {
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        errorListener = listener;
    }

    private void applyPlayerSettings() {
        if (player == null) return;
        try {
            player.setVolume(leftVolume, rightVolume);
            player.setLooping(looping);
        } catch (IllegalStateException e) {
            player = null;
        }
    }

    /** VideoView that can fill its parent instead of keeping the video's shape. */
    private static final class Player extends VideoView {
        boolean paved;

        Player(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (paved) {
                setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }
}
