/*
 * Maps each argument of getUpLoad to a parameter name from ParamsConstans.GetAALUpLoadData and
 * posts them to BASE_URL joined with AAL_UP_LOAD_DATA. It uses a fresh TJNetwokingUtils per call
 * and passes the caller's listener to it.
 */
package com.tj.sporthealthfinal.blood_sugar_machine;

import android.content.Context;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

/**
 * Sends one glucose reading to the server as a single POST of string parameters.
 */
public class IAALUpLoadNetModel implements IAALUpLoadModel {
    @Override
    public void getUpLoad(String memberId, String value, String mealType, String meterTime, String equipmentType, String appType, String afterExercise, TJDataResultListener listener) {
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        // The request runs on the application context, not the caller's, so no screen context is
        // held by it.
        Context mContext = MyApplication.Companion.getMContext();
        String url = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getAAL_UP_LOAD_DATA();
        HashMap<String, String> params = new HashMap<>();
        params.put(ParamsConstans.GetAALUpLoadData.Companion.getPARAM_MEMBER_ID(), memberId);
        params.put(ParamsConstans.GetAALUpLoadData.Companion.getPARAM_VALUE(), value);
        params.put(ParamsConstans.GetAALUpLoadData.Companion.getPARAM_MEAL_TYPE(), mealType);
        // meterTime is sent under the PARAM_MEAL_TIME key.
        params.put(ParamsConstans.GetAALUpLoadData.Companion.getPARAM_MEAL_TIME(), meterTime);
        params.put(ParamsConstans.GetAALUpLoadData.Companion.getPARAM_EQUIPMENT_TYPE(), equipmentType);
        params.put(ParamsConstans.GetAALUpLoadData.Companion.getPARAM_APP_TYPE(), appType);
        // afterExercise is sent under the PARAM_AFTER_SPORT key.
        params.put(ParamsConstans.GetAALUpLoadData.Companion.getPARAM_AFTER_SPORT(), afterExercise);
        tjNetwokingUtils.doPostStringRequest(mContext, url, params);
        // Each call builds its own TJNetwokingUtils, so this listener receives the reply of this
        // request alone and never another upload's.
        tjNetwokingUtils.setDataResultListener(listener);
    }
}
