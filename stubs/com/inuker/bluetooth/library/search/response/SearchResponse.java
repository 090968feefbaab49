// Stands in for BluetoothKit's SearchResponse, which no registry here serves.
package com.inuker.bluetooth.library.search.response;

import com.inuker.bluetooth.library.search.SearchResult;

/** Search events, on the main thread: every advertisement is reported, so a device can come many times. */
public interface SearchResponse {
    void onSearchStarted();

    void onDeviceFounded(SearchResult device);

    /** The search ran its full length. */
    void onSearchStopped();

    /** The search was stopped early, or could not run. */
    void onSearchCanceled();
}
