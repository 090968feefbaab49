/*
 * Turns the listener callbacks of an upload into calls on the view interface. getBalanceUpLoad
 * hands every reading to the model along with an anonymous TJDataResultListener. That listener
 * parses the reply into a BalanceEntity and compares its code with the success code to choose the
 * view call.
 */
package com.tj.sporthealthfinal.newBalance;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

/**
 * Uploads one balance reading through the model. The success code leads to
 * getUpLoadBalanceValueSuccess; any other code, and an HTTP failure, to getUpLoadBalanceValueError.
 */
public class BalanceUpLoadPresenter {
    /**
     * Both collaborators are set only by the constructor and are used on every upload.
     */
    private IBalanceUpLoadModel iBalanceUpLoadModel = null;
    private IBalanceUpLoadInterface iBalanceUpLoadInterface = null;

    public BalanceUpLoadPresenter(IBalanceUpLoadModel model, IBalanceUpLoadInterface Interface) {
        this.iBalanceUpLoadModel = model;
        this.iBalanceUpLoadInterface = Interface;
    }

    /**
     * The arguments are forwarded unchanged and in the same order. The model's parameter list must
     * match this order, since all the readings are Strings and a swap would go unnoticed.
     */
    public void getBalanceUpLoad(String storeKey, String memberId, String typeBodyShape, String typeBodyShapeValue, String typeSubfat, String typeVisfat, String typeLmb, String typeBmr, String typeWater, String typeMuscle, String typeBone, String typeProtein, String typeBodyAge, String typeHeartRate, String typeMusclePercentage, String typeBodyFat, String typeBodyStandard, String typeBodyControl, String typeBodyControlWeight, String typeBodyMuscleControl, String typeBodyHealth, String typeBodyHealthValue, String typeFatGrade, String typeFatGradeValue, String typeHealthGrade, String typeHealthGradeValue, String typeScore, String bodyFatScaleType, String typeWeight, String typeBmi, String typeBodyfat, String typeMuscleMass) {
        iBalanceUpLoadModel.getUpLoadBalanceValue(storeKey, memberId, typeBodyShape, typeBodyShapeValue, typeSubfat, typeVisfat, typeLmb, typeBmr, typeWater, typeMuscle, typeBone, typeProtein, typeBodyAge, typeHeartRate, typeMusclePercentage, typeBodyFat, typeBodyStandard, typeBodyControl, typeBodyControlWeight, typeBodyMuscleControl, typeBodyHealth, typeBodyHealthValue, typeFatGrade, typeFatGradeValue, typeHealthGrade, typeHealthGradeValue, typeScore, bodyFatScaleType, typeWeight, typeBmi, typeBodyfat, typeMuscleMass, new TJDataResultListener() {
            @Override
            public void onSuccess(String json) {
                // The whole reply is parsed into a BalanceEntity, so a non-success reply also
                // reaches the view with its error code filled in.
                BalanceEntity entity = JsonUtils.json2Object(json, BalanceEntity.class);
                // The success code is on the right of equals, so the entity's error code must not
                // be null here.
                if (entity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {
                    iBalanceUpLoadInterface.getUpLoadBalanceValueSuccess(entity);
                } else {
                    iBalanceUpLoadInterface.getUpLoadBalanceValueError(entity);
                }
            }

            @Override
            public void onFail(int httpStatus, String httpResultMsg) {
                // The HTTP status and message are not passed on: the view gets an ErrorResponse
                // with none of its fields set.
                ErrorResponse errorResponse = new ErrorResponse();
                iBalanceUpLoadInterface.getUpLoadBalanceValueError(errorResponse);
            }
        });
    }
}
