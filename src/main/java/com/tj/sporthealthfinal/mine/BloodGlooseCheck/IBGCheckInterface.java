/*
 * Callbacks through which the chart and list results, or an ErrorResponse for each request, are
 * delivered to the screen that shows them.
 */
package com.tj.sporthealthfinal.mine.BloodGlooseCheck;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.sporthealthfinal.mine.BloodGlooseStatistics.LastTimeBGLineEntity;

public interface IBGCheckInterface {
    void getLastBloodGlucoseLineSuccess(LastTimeBGLineEntity data);

    void getLastBloodGlucoseLineSuccessError(ErrorResponse data);

    void getBGLineListSuccess(BGCheckEntity data);

    void getBGLineListSuccessError(ErrorResponse data);
}
