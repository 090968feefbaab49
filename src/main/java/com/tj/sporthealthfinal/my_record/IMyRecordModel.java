package com.tj.sporthealthfinal.my_record;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

/**
 * 获取和设置本人健康档案的接口. Both calls only send the request; the raw reply reaches the
 * listener.
 */
public interface IMyRecordModel {

    void getMyRecord(String storeKey, String MemberId, TJDataResultListener listener);

    void setMyRecord(String storeKey, String MemberId, String Height, String Weight, String Chest, String Arm, String Waist, String Hip, String Thigh, String Patella, String Crus, TJDataResultListener listener);
}
