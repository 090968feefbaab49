package com.tj.sporthealthfinal.bloodGlucose.add_blood_glucose;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

/**
 * Saves and fetches one day's eight blood glucose readings. The raw response goes to the listener.
 */
public interface IAddBloodGlucoseJavaModel {
    void setBloodGlucoseData(String storeKey, String memberId, String afterDawn, String beforeBreakfast, String afterBreakfast, String beforeLunch, String afterLunch, String beforeDinner, String afterDinner, String beforeSleep, String gmtRecord, TJDataResultListener tjDataResultListener);

    void getBloodGlucoseData(String storeKey, String memberId, String date, TJDataResultListener tjDataResultListener);
}
