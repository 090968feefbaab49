// Stands in for the QN scale SDK's QNConfig, which no registry here serves.
package com.yolanda.health.qnblesdk.out;

/** Search settings; the SDK reads them each time a search starts. */
public class QNConfig {

    private boolean allowDuplicates;
    private boolean onlyScreenOn;
    private int duration;

    QNConfig() {
    }

    /** Report a scale again each time it advertises, instead of once per search. */
    public void setAllowDuplicates(boolean allowDuplicates) {
        this.allowDuplicates = allowDuplicates;
    }

    /** Search only while the screen is on. */
    public void setOnlyScreenOn(boolean onlyScreenOn) {
        this.onlyScreenOn = onlyScreenOn;
    }

    /** How long a search lasts, in milliseconds; 0 searches until stopped. */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    boolean isAllowDuplicates() {
        return allowDuplicates;
    }

    boolean isOnlyScreenOn() {
        return onlyScreenOn;
    }

    int getDuration() {
        return duration;
    }
}
