/*
 * Request contract the presenter calls; BGBaseLineNetModel is the network implementation. Each
 * method takes the store key and member id first and the listener last, and returns nothing.
 * Results reach the caller only as a raw string or failure through that listener.
 */
package com.tj.sporthealthfinal.mine.BGLineCheck;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

public interface IBGBaseLineModel {
    void getBGBaseLine(String strore_key, String member_id, TJDataResultListener tjDataResultListener);

    /**
     * current and showCount are the page number and page size, kept as strings.
     */
    void getBGBaseLineList(String strore_key, String member_id, String current, String showCount, TJDataResultListener tjDataResultListener);

    void setTotalBloodGlucoseData(String strore_key, String member_id, TJDataResultListener tjDataResultListener);

    void setBloodGlucoseData(String strore_key, String member_id, String after_dawn, String before_breakfast, String after_breakfast_tow, String after_breakfast_four, TJDataResultListener tjDataResultListener);

    void getBGLineData(String strore_key, String member_id, TJDataResultListener tjDataResultListener);
}
