/*
 * Fetches a member's blood glucose history for one month by posting the store key, member id, year
 * and month to the history endpoint. A new networking helper is made for each call; it sends the
 * map and then receives the caller's listener.
 */
package com.tj.sporthealthfinal.model.bloodGlucose

import android.util.Log
import com.tj.androidres.system.HttpConstans
import com.tj.androidres.system.ParamsConstans
import com.tj.sporthealthfinal.system.MyApplication
import com.tj.sporthealthfinal.utils.TJDataResultListener
import com.tj.sporthealthfinal.utils.TJNetwokingUtils

/**
 * 血糖历史
 */
class BloodGlucoseHistoryModel : IBloodGlucoseHistoryModel {
    override fun getGlucoseHistory(
        member_id: String,
        storeKey: String, year: String,
        month: String, tjDataResultListener: TJDataResultListener
    ) {
        val tjNetwokingUtils = TJNetwokingUtils()
        val map = HashMap<String, String?>()
        // The puts run in a different order from the parameters, but HashMap keeps no insertion
        // order, so this changes neither the request nor the logged map.
        map[ParamsConstans.BloodGlucoseHistoryParams.PARAM_STORE_KEY] = storeKey
        map[ParamsConstans.BloodGlucoseHistoryParams.PARAM_MEMBER_ID] = member_id
        map[ParamsConstans.BloodGlucoseHistoryParams.PARAM_YEAR] = year
        map[ParamsConstans.BloodGlucoseHistoryParams.PARAM_MONTH] = month
        Log.e("HTTP", "action ："+ HttpConstans.BLOOD_GLUCOSE_HISTORY+"  params : "+ map.toString())
        tjNetwokingUtils.doPostStringRequest(
            MyApplication.mContext,
            HttpConstans.BASE_URL + HttpConstans.BLOOD_GLUCOSE_HISTORY,
            map
        )
        tjNetwokingUtils.setDataResultListener(tjDataResultListener)
    }

}
