// Stands in for Tencent Cloud ASR's QCloudOneSentenceRecognizer, which no registry here serves; it hands recognition on to android.speech.SpeechRecognizer.
package com.tencent.cloud.qcloudasrsdk.recognizer;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.v7.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.UUID;

/**
 * One sentence, recorded between recognizeWithRecorder and stopRecognizeWithRecorder, recognised
 * by the platform's SpeechRecognizer (Chinese). The text comes back through recognizeResult as
 * the JSON reply {"Response":{"RequestId":..,"Result":text,"AudioDuration":ms,"WordSize":0,
 * "WordList":null}}; on a recognition error Result is "" and the exception says why. The cloud
 * keys are not used. Call it on the main thread.
 */
public class QCloudOneSentenceRecognizer {

    private final AppCompatActivity activity;
    private QCloudOneSentenceRecognizerListener callback;
    private SpeechRecognizer recognizer;
    private boolean recording;
    private long startedAt;

    public QCloudOneSentenceRecognizer(AppCompatActivity activity, String appId, String secretId, String secretKey) {
        this.activity = activity;
    }

    public void setCallback(QCloudOneSentenceRecognizerListener callback) {
        this.callback = callback;
    }

    public void recognizeWithRecorder() throws Exception {
        if (activity == null) throw new Exception("no activity to record in");
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
            recognizer.setRecognitionListener(new Listener());
        } else {
            recognizer.cancel();
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, activity.getPackageName());
        startedAt = SystemClock.elapsedRealtime();
        recording = true;
        recognizer.startListening(intent);
        if (callback != null) callback.didStartRecord();
    }

    public void stopRecognizeWithRecorder() {
        if (recognizer == null || !recording) return;
        recognizer.stopListening();
        endRecording();
    }

    private void endRecording() {
        if (!recording) return;
        recording = false;
        if (callback != null) callback.didStopRecord();
    }

    private void answer(String text, Exception exception) {
        endRecording();
        if (callback != null) callback.recognizeResult(this, reply(text), exception);
    }

    private String reply(String text) {
        try {
            JSONObject response = new JSONObject();
            // RequestId is a random UUID here, not an id from the service.
            response.put("RequestId", UUID.randomUUID().toString());
            response.put("Result", text == null ? "" : text);
            // AudioDuration here is the milliseconds from start to answer, including the wait for
            // recognition, while the service gives the length of the audio it was sent.
            response.put("AudioDuration", (int) (SystemClock.elapsedRealtime() - startedAt));
            response.put("WordSize", 0);
            response.put("WordList", JSONObject.NULL);
            return new JSONObject().put("Response", response).toString();
        } catch (JSONException e) {
            return "{\"Response\":{\"Result\":\"\"}}";
        }
    }

    private final class Listener implements RecognitionListener {
        @Override
        public void onResults(Bundle results) {
            ArrayList<String> texts = results == null ? null
                    : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            answer(texts == null || texts.isEmpty() ? "" : texts.get(0), null);
        }

        @Override
        public void onError(int error) {
            answer("", new Exception("speech recognition error " + error));
        }

        @Override
        public void onEndOfSpeech() {
            // The platform recogniser ends the recording by itself when speech stops, so
            // didStopRecord can come before stopRecognizeWithRecorder, unlike the SDK's recorder,
            // which records until it is stopped.
            endRecording();
        }

        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }
}
