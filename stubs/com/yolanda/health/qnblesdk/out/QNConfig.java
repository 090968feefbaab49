// Stands in for the QN scale SDK's QNConfig, which no registry here serves.
package com.yolanda.health.qnblesdk.out;

/** Search settings; no search runs without an accepted key (see QNBleApi), so none is kept. */
public class QNConfig {

    QNConfig() {
    }

    /** Report a scale again each time it advertises, instead of once per search. */
    public void setAllowDuplicates(boolean allowDuplicates) {
    }

    /** Search only while the screen is on. */
    public void setOnlyScreenOn(boolean onlyScreenOn) {
    }

    /** How long a search lasts, in milliseconds; 0 searches until stopped. */
    public void setDuration(int duration) {
    }
}
