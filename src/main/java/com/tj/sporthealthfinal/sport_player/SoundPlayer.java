package com.tj.sporthealthfinal.sport_player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.tj.sporthealthfinal.R;

/**
 * 运动播放时的背景音乐和每秒提示音. Background music loops from R.raw.sport_background_music;
 * the tick is R.raw.sport_tick, played once per startSoundEffects call.
 */
public class SoundPlayer {

    private static Context context;
    private static MediaPlayer musicPlayer;
    private static SoundPool soundPool;
    private static int tickSoundId;
    private static int tickStreamId;
    //背景音乐是否开启
    private static boolean musicSt = false;

    /**
     * Must be called before the other methods; it loads the tick sound.
     */
    public static void init(Context c) {
        context = c.getApplicationContext();
        if (soundPool == null) {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            tickSoundId = soundPool.load(context, R.raw.sport_tick, 1);
        }
    }

    /**
     * Turns the background music on or off; off also releases the players, so a later screen
     * calls init again.
     */
    public static void setMusicSt(boolean st) {
        musicSt = st;
        if (!st) {
            if (musicPlayer != null) {
                musicPlayer.stop();
                musicPlayer.release();
                musicPlayer = null;
            }
            if (soundPool != null) {
                soundPool.release();
                soundPool = null;
            }
        }
    }

    public static void startMusic() {
        if (!musicSt || context == null) {
            return;
        }
        if (musicPlayer == null) {
            musicPlayer = MediaPlayer.create(context, R.raw.sport_background_music);
            if (musicPlayer == null) {
                return;
            }
            musicPlayer.setLooping(true);
        }
        if (!musicPlayer.isPlaying()) {
            musicPlayer.start();
        }
    }

    public static void pauseMusic() {
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.pause();
        }
    }

    public static void startSoundEffects() {
        if (soundPool != null) {
            tickStreamId = soundPool.play(tickSoundId, 1, 1, 1, 0, 1);
        }
    }

    public static void pauseSoundEffects() {
        if (soundPool != null && tickStreamId != 0) {
            soundPool.stop(tickStreamId);
        }
    }
}
