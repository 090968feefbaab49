/*
 * Data source contract for the explanation content, which returns its result through the listener.
 */
package com.tj.sporthealthfinal.mine.BGLineSettingExplain;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

public interface IExplainBGModel {
    void getExplainBGData(String storeKey, String memberId, TJDataResultListener tjDataResultListener);
}
