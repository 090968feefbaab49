/*
 * Data-source contract: each request takes the user id and token and reports the raw JSON or a
 * failure through the given listener.
 */
package com.tj.sporthealthfinal.bloodGlucose.blood_glucose_analysis;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

public interface IBGAnalysisModel {
    void getBGAnalysisDate(String user_id, String user_token, TJDataResultListener tjDataResultListener);

    void getThreeMealByGmtRecord(String gmt, String user_id, String user_token, TJDataResultListener tjDataResultListener);
}
