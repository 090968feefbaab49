/*
 * Sends the blood glucose requests to a backend and reports each reply through the given
 * TJDataResultListener, which the presenter supplies.
 */
package com.tj.sporthealthfinal.mine.BloodGlooseStatistics;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

public interface ISettingBloodGlucoseLineModel {
    /**
     * The eight reading strings after the member id are mapped one to one onto request keys, so
     * implementations rely on this parameter order.
     */
    void setBloodGlucoseData(String PARAM_STORE_KEY,
                             String PARAM_MEMBER_ID,
                             String PARAM_AFTER_DAWN,
                             String PARAM_BEFORE_BREAKFAST,
                             String PARAM_AFTER_BREAKFAST,
                             String PARAM_BEFORE_LUNCH,
                             String PARAM_AFTER_LUNCH,
                             String PARAM_BEFORE_DINNER,
                             String PARAM_AFTER_DINNER,
                             String PARAM_BEFORE_SLEEP,
                             TJDataResultListener listener);
    void setTotalBloodGlucoseData(String PARAM_STORE_KEY,
                                  String PARAM_MEMBER_ID,
                             TJDataResultListener listener);
    void getBGLineData(String PARAM_STORE_KEY,
                       String PARAM_MEMBER_ID,
                       TJDataResultListener listener);
    void getBGLine(String PARAM_STORE_KEY,
                   String PARAM_MEMBER_ID,
                       TJDataResultListener listener);
    /**
     * Differs from getBGLine only in the extra ID, which is sent along with the store key and
     * member id.
     */
    void getIDBGLine(String PARAM_STORE_KEY,
                     String PARAM_MEMBER_ID,
                     String ID,
                       TJDataResultListener listener);
}
