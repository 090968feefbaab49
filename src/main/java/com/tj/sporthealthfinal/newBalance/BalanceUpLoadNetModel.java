/*
 * Uploads one body-composition reading to the server as a form-style POST. Every measurement
 * arrives as a string and is put into a map under the parameter name ParamsConstans defines for
 * it. The map goes to BASE_URL plus the upload path through a fresh TJNetwokingUtils. The caller's
 * TJDataResultListener is attached afterwards and receives the server's reply.
 */
package com.tj.sporthealthfinal.newBalance;

import android.content.Context;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

public class BalanceUpLoadNetModel implements IBalanceUpLoadModel {
    /**
     * Takes the store key, member id and thirty measurement strings in a fixed order. Callers must
     * pass them in exactly this order, because they are all Strings and a swap would still compile
     * but send values under the wrong keys.
     */
    @Override
    public void getUpLoadBalanceValue(String storeKey, String memberId, String typeBodyShape, String typeBodyShapeValue, String typeSubfat, String typeVisfat, String typeLmb, String typeBmr, String typeWater, String typeMuscle, String typeBone, String typeProtein, String typeBodyAge, String typeHeartRate, String typeMusclePercentage, String typeBodyFat, String typeBodyStandard, String typeBodyControl, String typeBodyControlWeight, String typeBodyMuscleControl, String typeBodyHealth, String typeBodyHealthValue, String typeFatGrade, String typeFatGradeValue, String typeHealthGrade, String typeHealthGradeValue, String typeScore, String bodyFatScaleType, String typeWeight, String typeBmi, String typeBodyfat, String typeMuscleMass, TJDataResultListener DataListener) {

        // A new networking object per call gives each upload its own listener, so two uploads do
        // not share a callback.
        TJNetwokingUtils mTJNetwokingUtils=new TJNetwokingUtils();

        // The application-wide context is used, so the request does not hold on to any caller's
        // Activity.
        Context mContext= MyApplication.Companion.getMContext();
        String mUrl= HttpConstans.Companion.getBASE_URL()+HttpConstans.Companion.getUPLOAD_BALANCE_VALUE();

        // HashMap accepts null values, so a missing reading is put into the map as null rather
        // than skipped here.
        HashMap<String, String> params = new HashMap<>();
        params.put(ParamsConstans.GetUpLoadBalanceValue.Companion.getPARAM_STORE_KEY(), storeKey);
        params.put(ParamsConstans.GetUpLoadBalanceValue.Companion.getPARAM_MEMBER_ID(),memberId);
        params.put(ParamsConstans.GetUpLoadBalanceValue.Companion.getPARAM_TYPE_BODY_SHAPE(), typeBodyShape);
        params.put(ParamsConstans.GetUpLoadBalanceValue.Companion.getPARAM_TYPE_BODY_SHAPE_VALUE(), typeBodyShapeValue);
        params.put(ParamsConstans.GetUpLoadBalanceValue.Companion.getPARAM_TYPE_SUBFAT(), typeSubfat);
        params.put(ParamsConstans.GetUpLoadBalanceValue.Companion.getPARAM_TYPE_VISFAT(), typeVisfat);
        params.put(ParamsConstans.GetUpLoadBalanceValue.Companion.getPARAM_TYPE_LMB(), typeLmb);
        params.put(ParamsConstans.GetUpLoadBalanceValue.Companion.getPARAM_TYPE_BMR(), typeBmr);
        params.put(ParamsConstans.GetUpLoadBalanceValue.Companion.getPARAM_TYPE_WATER(), typeWater);
        params.put(ParamsConstans.GetUpLoadBalanceValue.Companion.getPARAM_TYPE_MUSCLE(), typeMuscle);
        params.put(ParamsConstans.GetUpLoadBalanceValue.Companion.getPARAM_TYPE_BONE(), typeBone);
        params.put(ParamsConstans.GetUpLoadBalanceValue.Companion.getPARAM_TYPE_PROTEIN(), typeProtein);
        params.put(ParamsConstans.GetUpLoadBalanceValue.Companion.getPARAM_TYPE_BODY_AGE(), typeBodyAge);
        params.put(ParamsConstans.GetUpLoadBalanceValue.Companion.getPARAM_TYPE_HEART_RATE(), typeHeartRate);
        params.put(ParamsConstans.GetUpLoadBalanceValue.Companion.getPARAM_TYPE_MUSCLE_PERCENTAGE(), typeMusclePercentage);
        params.put(ParamsConstans.GetUpLoadBalanceValue.Companion.getPARAM_TYPE_BODY_FAT(), typeBodyFat);
        params.put(ParamsConstans.GetUpLoadBalanceValue.Companion.getPARAM_TYPE_BODY_STANDARD(), typeBodyStandard);
        params.put(ParamsConstans.GetUpLoadBalanceValue.Companion.getPARAM_TYPE_BODY_CONTROL(), typeBodyControl);
        params.put(ParamsConstans.GetUpLoadBalanceValue.Companion.getPARAM_TYPE_BODY_CONTROL_WEIGHT(), typeBodyControlWeight);
        params.put(ParamsConstans.GetUpLoadBalanceValue.Companion.getPARAM_TYPE_BODY_MUSCLE_CONTROL(), typeBodyMuscleControl);
        params.put(ParamsConstans.GetUpLoadBalanceValue.Companion.getPARAM_TYPE_BODY_HEALTH(), typeBodyHealth);
        params.put(ParamsConstans.GetUpLoadBalanceValue.Companion.getPARAM_TYPE_BODY_HEALTH_VALUE(), typeBodyHealthValue);
        params.put(ParamsConstans.GetUpLoadBalanceValue.Companion.getPARAM_TYPE_FAT_GRADE(), typeFatGrade);
        params.put(ParamsConstans.GetUpLoadBalanceValue.Companion.getPARAM_TYPE_FAT_GRADE_VALUE(), typeFatGradeValue);
        params.put(ParamsConstans.GetUpLoadBalanceValue.Companion.getPARAM_TYPE_HEALTH_GRADE(), typeHealthGrade);
        params.put(ParamsConstans.GetUpLoadBalanceValue.Companion.getPARAM_TYPE_HEALTH_GRADE_VALUE(), typeHealthGradeValue);
        params.put(ParamsConstans.GetUpLoadBalanceValue.Companion.getPARAM_TYPE_SCORE(), typeScore);
        // The scale type is sent together with the readings so the server can tell which kind of
        // scale produced them.
        params.put(ParamsConstans.GetUpLoadBalanceValue.Companion.getPARAM_BODY_FAT_SCALE_TYPE(), bodyFatScaleType);
        params.put(ParamsConstans.GetUpLoadBalanceValue.Companion.getPARAM_TYPE_WEIGHT(), typeWeight);
        params.put(ParamsConstans.GetUpLoadBalanceValue.Companion.getPARAM_TYPE_BMI(), typeBmi);
        // typeBodyfat is a separate argument from typeBodyFat and is stored under its own
        // parameter key, so both values are sent.
        params.put(ParamsConstans.GetUpLoadBalanceValue.Companion.getPARAM_TYPE_BODYFAT(), typeBodyfat);
        params.put(ParamsConstans.GetUpLoadBalanceValue.Companion.getPARAM_TYPE_MUSCLE_MASS(), typeMuscleMass);

        // The request is started before the result listener is attached; the reply reaches
        // DataListener through that listener.
        mTJNetwokingUtils.doPostStringRequest(mContext,mUrl,params);
        mTJNetwokingUtils.setDataResultListener(DataListener);

    }
}
