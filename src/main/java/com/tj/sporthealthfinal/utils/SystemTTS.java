/*
 * Wraps Android's TextToSpeech as one shared TTS. getInstance builds it once, and the engine then
 * calls onInit back with its status. playText speaks only after a successful init that found
 * Chinese available. Text given before then, or after a failed init, is dropped silently.
 */
package com.tj.sporthealthfinal.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

/**
 * The TTS implementation over Android's own TextToSpeech engine, speaking Chinese. One instance
 * for the app; text given before the engine is ready is not spoken.
 */
public class SystemTTS implements TTS, TextToSpeech.OnInitListener {

    private static final String TAG = "SystemTTS";

    private static SystemTTS singleton;

    private TextToSpeech textToSpeech;

    private boolean isSupport = false;

    private SystemTTS(Context context) {
        // The application context is used so the engine does not hold on to whichever activity
        // asked first.
        textToSpeech = new TextToSpeech(context.getApplicationContext(), this);
    }

    public static synchronized SystemTTS getInstance(Context context) {
        if (singleton == null) {
            singleton = new SystemTTS(context);
        }
        return singleton;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = textToSpeech.setLanguage(Locale.CHINA);
            // LANG_MISSING_DATA and LANG_NOT_SUPPORTED are the results that block speech; any
            // other setLanguage result counts as supported.
            isSupport = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED;
            textToSpeech.setPitch(1.0f);
            textToSpeech.setSpeechRate(1.0f);
        }
        if (!isSupport) {
            Log.e(TAG, "TextToSpeech init failed or Chinese is not supported, status " + status);
        }
    }

    @Override
    public void playText(String ttsText) {
        if (!isSupport || ttsText == null) {
            return;
        }
        // QUEUE_FLUSH drops whatever is still being spoken or queued, so each call replaces the
        // previous text.
        textToSpeech.speak(ttsText, TextToSpeech.QUEUE_FLUSH, null, null);
    }

    @Override
    public void stopSpeak() {
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }
}
