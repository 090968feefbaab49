/*
 * Network-side baseline operations. Each one takes the app key and member ID and returns its
 * result through the TJDataResultListener passed last, not through a return value.
 */
package com.tj.sporthealthfinal.mine.BGLineSetting;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

public interface ISettingBaseBGLineModel {
    /**
     * 上传血糖基线数据
     */
    void setBloodGlucoseData(String APPKEY, String Member_ID, String BreakFast_Before, String BreakFast_After, String Dinner_Before, String Dinner_After, TJDataResultListener listener);

    /**
     * 上传全部血糖基线数据
     */
    void setTotalBloodGlucoseData(String APPKEY, String Member_ID, TJDataResultListener listener);

    /**
     * 获取全部血糖基线数据(最新基线)
     */
    void getBGLineData(String APPKEY, String Member_ID, TJDataResultListener tjDataResultListener);

    /**
     * 获取全部血糖基线数据(列表)
     */
    void getBGLine(String APPKEY, String Member_ID, TJDataResultListener tjDataResultListener);

    /**
     * Takes the same key and member arguments as the list fetch, plus the ID of the single
     * baseline wanted.
     */
    void getIDBGLine(String APPKEY, String Member_ID, String ID, TJDataResultListener tjDataResultListener);
}
