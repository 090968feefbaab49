/*
 * Sends one upload of body-scale readings. The implementer performs the request, and the raw reply
 * or the HTTP failure reaches DataListener.
 */
package com.tj.sporthealthfinal.newBalance;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

/**
 * Uploads one full set of body-scale readings; the reply goes to the listener.
 */
public interface IBalanceUpLoadModel {
    /**
     * Every reading is a String, so the compiler cannot catch arguments given in the wrong order.
     * BalanceUpLoadPresenter passes them in exactly this order.
     */
    void getUpLoadBalanceValue(String storeKey, String memberId, String typeBodyShape, String typeBodyShapeValue, String typeSubfat, String typeVisfat, String typeLmb, String typeBmr, String typeWater, String typeMuscle, String typeBone, String typeProtein, String typeBodyAge, String typeHeartRate, String typeMusclePercentage, String typeBodyFat, String typeBodyStandard, String typeBodyControl, String typeBodyControlWeight, String typeBodyMuscleControl, String typeBodyHealth, String typeBodyHealthValue, String typeFatGrade, String typeFatGradeValue, String typeHealthGrade, String typeHealthGradeValue, String typeScore, String bodyFatScaleType, String typeWeight, String typeBmi, String typeBodyfat, String typeMuscleMass, TJDataResultListener DataListener);
}
