/*
 * Data source methods that fetch chart data and record lists for a store key and report each
 * result to a TJDataResultListener.
 */
package com.tj.sporthealthfinal.mine.BloodGlooseCheck;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

public interface IBGCheckModel {
    void getBGLine(String storeKey, String date, TJDataResultListener listener);

    void getBGLineList(String storeKey, String pageNum, String page, String data, TJDataResultListener listener);
}
