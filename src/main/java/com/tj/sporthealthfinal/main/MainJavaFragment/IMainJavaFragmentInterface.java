/*
 * Callback contract with a success method and an error method for each of four operations: loading
 * main fragment data, loading the index sport course, setting blood glucose data and setting a
 * single BD value. Every error callback receives an ErrorResponse, and each success callback
 * receives that operation's entity.
 */
package com.tj.sporthealthfinal.main.MainJavaFragment;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.sporthealthfinal.bloodGlucose.add_blood_glucose.AddBloodGlucoseSetDataEntity;

public interface IMainJavaFragmentInterface {
    void getMainFragmentDataError(ErrorResponse errorResponse);

    void getMainFragmentDataSuccess(MainJavaFragmentEntity mainJavaFragmentEntity);

    void getIndexSportCourseSuccess(IndexSportCourseEntity indexSportCourseEntity);

    void getIndexSportCourseError(ErrorResponse errorResponse);

    void setBloodGlucoseDataSuccess(AddBloodGlucoseSetDataEntity addBloodGlucoseSetDataEntity);

    void setBloodGlucoseDataSuccessError(ErrorResponse errorResponse);

    void setSingleBDValueSuccess(SingleBDValueChacheEntity singleBDValueChacheEntity);

    void setSingleBDValueError(ErrorResponse errorResponse);
}
