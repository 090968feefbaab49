/*
 * Data-source contract for the hot-word upload; the result arrives later through the listener, not
 * as a return value.
 */
package com.tj.sporthealthfinal.gi.GISearchResult;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

public interface IGIResultModel {
    void cacheHotWord(String store_key, String member_id, String foodName, TJDataResultListener listener);
}
