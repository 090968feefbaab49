/*
 * Source of hot words; results arrive through the listener passed in.
 */
package com.tj.sporthealthfinal.gi.GISearchInedx;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

public interface IGIIndexSearchModel {
    void getHotWord(String storeKey,String memberId,TJDataResultListener dataResultListener);
}
