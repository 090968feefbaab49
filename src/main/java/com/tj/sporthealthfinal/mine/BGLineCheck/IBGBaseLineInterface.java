/*
 * Callbacks through which the presenter reports results, one success and one error method for each
 * of the five requests. Each success method receives its own response type. Each error method
 * takes an ErrorResponse, which is either the parsed reply carrying a non-success code or a blank
 * instance after a transport failure.
 */
package com.tj.sporthealthfinal.mine.BGLineCheck;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.sporthealthfinal.mine.BGLineSetting.BGBaselineEntity;
import com.tj.sporthealthfinal.mine.BloodGlooseStatistics.SettingBGBaseLineEntity;
import com.tj.sporthealthfinal.mine.BloodGlooseStatistics.SettingBGTotalLineEntity;

public interface IBGBaseLineInterface {
    void getLastBGBaseLineSuccess(BGLastBaseLineEntity bgLastBaseLineEntity);

    void getLastBGBaseLineError(ErrorResponse errorResponse);

    void getBGBaseLineListSuccess(BGBaseLineListEntity bgBaseLineListEntity);

    void getBGLBaseLineListSuccessError(ErrorResponse errorResponse);

    /**
     * Receives SettingBGTotalLineEntity despite the parameter name, which suggests the segment
     * type.
     */
    void setBloodGlucoseDataTotalSuccess(SettingBGTotalLineEntity settingBGLineEntity);

    void setBloodGlucoseDataTotalSuccessError(ErrorResponse errorResponse);

    void setBloodGlucoseDataSuccess(SettingBGBaseLineEntity settingBGBaseLineEntity);

    void setBloodGlucoseDataSuccessError(ErrorResponse errorResponse);

    void getLastBloodGlucoseDataSuccess(BGBaselineEntity bgBaselineEntity);

    void getLastBloodGlucoseDataSuccessError(ErrorResponse errorResponse);
}
