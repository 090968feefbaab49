// Stands in for PLDroidPlayer's PLOnCompletionListener, which no registry here serves.
package com.pili.pldroid.player;

/** The video played to its end. */
public interface PLOnCompletionListener {
    void onCompletion();
}
