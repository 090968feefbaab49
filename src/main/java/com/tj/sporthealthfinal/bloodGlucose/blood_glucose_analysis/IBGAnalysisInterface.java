/*
 * Callbacks the presenter calls, with one success and one error method for each request. The error
 * methods take the ErrorResponse base type, so parsed entities and blank transport errors can
 * share them.
 */
package com.tj.sporthealthfinal.bloodGlucose.blood_glucose_analysis;

import com.tj.androidres.entity.ErrorResponse;

public interface IBGAnalysisInterface {
    void getBGAnalysisDataSuccess(BGAnalysisEntity bgAnalysisEntity);

    void getBGAnalysisDataError(ErrorResponse errorResponse);

    void getThreeMealByGmtRecordSuccess(ThreeMealByGmtRecordEntity threeMealByGmtRecordEntity);

    void getThreeMealByGmtRecordError(ErrorResponse errorResponse);
}
