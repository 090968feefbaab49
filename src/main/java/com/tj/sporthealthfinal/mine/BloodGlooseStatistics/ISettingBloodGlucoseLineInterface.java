/*
 * Receives the results of the presenter's five requests as success/error pairs. Success methods
 * get the parsed entity. Error methods get that same entity when the server code is not the
 * success code, or a new ErrorResponse when the request itself failed.
 */
package com.tj.sporthealthfinal.mine.BloodGlooseStatistics;

import com.tj.androidres.entity.ErrorResponse;

public interface ISettingBloodGlucoseLineInterface {
    void setBloodGlucoseDataSuccess(SettingBGBaseLineEntity baseLineEntity);
    void setBloodGlucoseDataSuccessError(ErrorResponse errorResponse);

    void setBloodGlucoseDataTotalSuccess(SettingBGTotalLineEntity baseLineEntity);
    void setBloodGlucoseDataTotalSuccessError(ErrorResponse errorResponse);

    void getLastBloodGlucoseDataSuccess(LastTimeBGLineEntity baseLineEntity);
    void getLastBloodGlucoseDataSuccessError(ErrorResponse errorResponse);
    void getLastBloodGlucoseLineSuccess(LastTimeBGLineEntity baseLineEntity);
    void getLastBloodGlucoseLineSuccessError(ErrorResponse errorResponse);
    void getIDBloodGlucoseLineSuccess(LastTimeBGLineEntity baseLineEntity);
    void getIDBloodGlucoseLineSuccessError(ErrorResponse errorResponse);
}
