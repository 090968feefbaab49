// Stands in for BluetoothKit's SearchRequest, which no registry here serves.
package com.inuker.bluetooth.library.search;

/** A BLE search of duration ms, run times times back to back. */
public class SearchRequest {

    private final int duration;
    private final int times;

    private SearchRequest(int duration, int times) {
        this.duration = duration;
        this.times = times;
    }

    /** Total search length in ms. */
    public long getTotalDuration() {
        return (long) duration * times;
    }

    public static class Builder {
        private int duration = 10000;
        private int times = 1;

        public Builder searchBluetoothLeDevice(int duration) {
            return searchBluetoothLeDevice(duration, 1);
        }

        public Builder searchBluetoothLeDevice(int duration, int times) {
            this.duration = Math.max(0, duration);
            this.times = Math.max(1, times);
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(duration, times);
        }
    }
}
