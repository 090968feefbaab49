// Stands in for PLDroidPlayer's PLOnErrorListener, which no registry here serves.
package com.pili.pldroid.player;

/** Playback failed; return true when the error was handled. */
public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
