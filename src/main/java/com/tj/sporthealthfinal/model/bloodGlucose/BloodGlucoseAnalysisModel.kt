/*
 * Fetches blood glucose analysis for a member over a number of days by posting the member id,
 * store key and day count to the analysis endpoint. The caller's listener is then attached to the
 * helper that sent the request.
 */
package com.tj.sporthealthfinal.model.bloodGlucose

import android.util.Log
import com.tj.androidres.system.HttpConstans
import com.tj.androidres.system.ParamsConstans
import com.tj.sporthealthfinal.system.MyApplication
import com.tj.sporthealthfinal.utils.TJDataResultListener
import com.tj.sporthealthfinal.utils.TJNetwokingUtils

/**
 * 血糖分析
 */
class BloodGlucoseAnalysisModel : IBloodGlucoseAnalysisModel {
    override fun getAnalysisData(
        member_id: String,
        storeKey: String, days: String,
        tjDataResultListener: TJDataResultListener
    ) {
        val tjNetwokingUtils = TJNetwokingUtils()
        val map = HashMap<String, String?>()
        map[ParamsConstans.BloodGlucoseAnalysisParams.PARAM_MEMBER_ID] = member_id
        map[ParamsConstans.BloodGlucoseAnalysisParams.PARAM_STORE_KEY] = storeKey
        map[ParamsConstans.BloodGlucoseAnalysisParams.PARAM_DAYS] = days
        // Logs at error level, under tag HTTP, the endpoint path and the map's toString form,
        // {key=value, ...}, before the request is sent.
        Log.e("HTTP", "action ："+ HttpConstans.BLOOD_GLUCOSE_ANALYSIS+"  params : "+ map.toString())
        tjNetwokingUtils.doPostStringRequest(
            MyApplication.mContext,
            HttpConstans.BASE_URL + HttpConstans.BLOOD_GLUCOSE_ANALYSIS,
            map
        )
        tjNetwokingUtils.setDataResultListener(tjDataResultListener)
    }


}
