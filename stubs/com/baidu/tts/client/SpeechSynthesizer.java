// Stands in for the Baidu speech SDK's SpeechSynthesizer, which no registry here serves (and whose
// native engine can't run under Robolectric): hands speech on to android.speech.tts.TextToSpeech.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

public class SpeechSynthesizer {

    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String PARAM_SPEAKER = "spd_speaker";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_HIGH_SPEED_NETWORK = "HIGH_SPEED_NETWORK";

    private static final SpeechSynthesizer instance = new SpeechSynthesizer();

    private Context context;
    private SpeechSynthesizerListener listener;
    private TextToSpeech tts;
    private float speed = 1f;
    private int utterances;

    public static SpeechSynthesizer getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    /**
     * Keys are ignored here; the Baidu SDK uses them to authorise online synthesis.
     */
    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public int setAppId(String appId) {
        return 0;
    }

    /** Speed 0..15, 5 normal, becomes the engine's rate; the other parameters have no counterpart. */
    public int setParam(String key, String value) {
        if (PARAM_SPEED.equals(key)) {
            speed = Integer.parseInt(value) / 5f;
        }
        return 0;
    }

    public int initTts(TtsMode mode) {
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    tts.setSpeechRate(speed);
                } else if (listener != null) {
                    listener.onError(null, new SpeechError(status, "TextToSpeech init failed"));
                }
            }
        });
        // Only speech start, finish and errors reach the listener; the Baidu SDK also reports
        // synthesis progress and data.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                if (listener != null) {
                    listener.onSpeechStart(utteranceId);
                }
            }

            @Override
            public void onDone(String utteranceId) {
                if (listener != null) {
                    listener.onSpeechFinish(utteranceId);
                }
            }

            @Override
            public void onError(String utteranceId) {
                if (listener != null) {
                    listener.onError(utteranceId, new SpeechError(-1, "TextToSpeech error"));
                }
            }
        });
        return 0;
    }

    public int speak(String text) {
        if (tts == null) {
            return -1;
        }
        return tts.speak(text, TextToSpeech.QUEUE_ADD, new Bundle(), String.valueOf(utterances++));
    }

    /**
     * Stops and drops the queue, and resume does nothing; in the Baidu SDK, resume continues what
     * pause held.
     */
    public int pause() {
        return stop();
    }

    public int resume() {
        return 0;
    }

    public int stop() {
        return tts == null ? -1 : tts.stop();
    }

    public int release() {
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
        return 0;
    }
}
