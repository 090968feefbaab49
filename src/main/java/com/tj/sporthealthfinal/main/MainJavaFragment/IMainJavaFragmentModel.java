package com.tj.sporthealthfinal.main.MainJavaFragment;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

/**
 * Requests of the home page. Each call returns at once; the server reply arrives through the
 * listener.
 */
public interface IMainJavaFragmentModel {
    void getMainFragmentData(String storeKey, String memberId, TJDataResultListener listener);

    void setBloodGlucoseData(String storeKey, String memberId, String afterDawn, String beforeBreakfast, String afterBreakfast, String beforeLunch, String afterLunch, String beforeDinner, String afterDinner, String beforeSleep, String gmtRecord, TJDataResultListener listener);

    void getIndexSportCourse(String storeKey, String memberId, TJDataResultListener listener);

    void setSingleBDValueData(String storeKey, String memberId, String bdValue, String bdType, TJDataResultListener listener);
}
