/*
 * Callback contract the baseline presenter uses to report results. Each request kind has a success
 * method that takes its parsed entity and an error method that takes an ErrorResponse.
 */
package com.tj.sporthealthfinal.mine.BGLineSetting;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.sporthealthfinal.mine.BGLineCheck.BGLastBaseLineEntity;
import com.tj.sporthealthfinal.mine.BloodGlooseStatistics.SettingBGBaseLineEntity;
import com.tj.sporthealthfinal.mine.BloodGlooseStatistics.SettingBGTotalLineEntity;

/**
 * BGLineSettingActivity implements every method here, so adding a method means adding it there
 * too.
 */
public interface ISettingBaseBGLineInterface {
    //血糖基线上传
    void setBloodGlucoseDataSuccess(SettingBGBaseLineEntity settingBGBaseLineEntity);

    /**
     * The activity answers each error callback in this interface with a toast, and on code 402
     * with a session reset.
     */
    void setBloodGlucoseDataSuccessError(ErrorResponse errorResponse);

    //全部血糖基线上传
    void setBloodGlucoseDataTotalSuccess(SettingBGTotalLineEntity settingBGTotalLineEntity);

    void setBloodGlucoseDataTotalSuccessError(ErrorResponse errorResponse);

    //获取血糖基线
    void getLastBloodGlucoseDataSuccess(BGBaselineEntity bgBaselineEntity);

    void getLastBloodGlucoseDataSuccessError(ErrorResponse errorResponse);

    //历史血糖基线
    void getLastBloodGlucoseLineSuccess(BGLastBaseLineEntity bgLastBaseLineEntity);

    /**
     * The history callback and the by-ID callback share BGLastBaseLineEntity as their payload.
     */
    void getLastBloodGlucoseLineSuccessError(ErrorResponse errorResponse);

    //根据ID查询血糖基线
    void getIDBloodGlucoseLineSuccess(BGLastBaseLineEntity bgLastBaseLineEntity);

    /**
     * Reports a failed by-ID lookup.
     */
    void getIDBloodGlucoseLineSuccessError(ErrorResponse errorResponse);
}
