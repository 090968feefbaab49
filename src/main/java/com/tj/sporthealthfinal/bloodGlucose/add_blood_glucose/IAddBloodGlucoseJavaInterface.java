/*
 * Callback contract for adding and reading blood glucose data: each operation has one success
 * method taking its entity and one error method taking an ErrorResponse.
 */
package com.tj.sporthealthfinal.bloodGlucose.add_blood_glucose;

import com.tj.androidres.entity.ErrorResponse;

public interface IAddBloodGlucoseJavaInterface {

    void setBloodGlucoseDataSuccess(AddBloodGlucoseSetDataEntity addBloodGlucoseSetDataEntity);

    void setBloodGlucoseDataSuccessError(ErrorResponse model);

    void getBloodGlucoseDataSuccess(GetBloodGlucoseDataEntity getBloodGlucoseDataEntity);

    void getBloodGlucoseDataSuccessError(ErrorResponse model);

}
