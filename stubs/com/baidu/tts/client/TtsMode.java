// Stands in for the Baidu speech SDK's TtsMode, which no registry here serves.
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE, OFFLINE, MIX
}
