/*
 * Contract for speaking a text aloud and stopping speech in progress.
 */
package com.tj.sporthealthfinal.utils;

public interface TTS {

    void playText(String ttsText);

    void stopSpeak();

}
