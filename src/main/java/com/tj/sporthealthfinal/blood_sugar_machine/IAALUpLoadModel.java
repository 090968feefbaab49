package com.tj.sporthealthfinal.blood_sugar_machine;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

/**
 * Uploads one glucose reading; the reply goes to the listener.
 */
public interface IAALUpLoadModel {
    void getUpLoad(String memberId, String value, String mealType, String meterTime, String equipmentType, String appType, String afterExercise, TJDataResultListener listener);
}
