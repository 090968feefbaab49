/*
 * Requests sport plan data over POST: a paged list and one plan's details. Each call uses its own
 * TJNetwokingUtils and posts string fields keyed by ParamsConstans names to BASE_URL plus the
 * endpoint, using the application context. It then gives the caller's listener to that helper for
 * the response.
 */
package com.tj.sporthealthfinal.model.sportplan

import com.tj.androidres.system.HttpConstans
import com.tj.androidres.system.ParamsConstans
import com.tj.sporthealthfinal.system.MyApplication
import com.tj.sporthealthfinal.utils.TJDataResultListener
import com.tj.sporthealthfinal.utils.TJNetwokingUtils

class SportPlanModel : ISportPlanModel {
    /**
     * currentPage is sent unchanged as text, alongside member_id and storeKey, under the
     * SportPlanListParams names.
     */
    override fun getSportPlanList(member_id: String, storeKey: String, currentPage: String, tjDataResultListener: TJDataResultListener) {
        val tjNetwokingUtils = TJNetwokingUtils()
        val params = HashMap<String, String>()
        params.put(ParamsConstans.SportPlanListParams.PARAM_MEMBER_ID, member_id)
        params.put(ParamsConstans.SportPlanListParams.PARAM_STORE_KEY, storeKey)
        params.put(ParamsConstans.SportPlanListParams.PARAM_CURRENT_PAGE, currentPage)
        tjNetwokingUtils.doPostStringRequest(MyApplication.mContext, HttpConstans.BASE_URL + HttpConstans.SPORT_PLAN_LIST, params)
        tjNetwokingUtils.setDataResultListener(tjDataResultListener)
    }

    /**
     * The parameter order is member_id, motionId, storekey, while the list call puts the store key
     * second. Both are plain strings, so swapping motionId and storekey is not caught at compile
     * time.
     */
    override fun getSportPlanDetail(member_id: String, motionId: String, storekey: String, tjDataResultListener: TJDataResultListener) {
        val tjNetwokingUtils = TJNetwokingUtils()
        val params = HashMap<String, String>()
        params.put(ParamsConstans.SportPlanDetailParams.PARAM_MEMBER_ID, member_id)
        params.put(ParamsConstans.SportPlanDetailParams.PARAM_STORE_KEY, storekey)
        params.put(ParamsConstans.SportPlanDetailParams.PARAM_MOTION_ID, motionId)
        tjNetwokingUtils.doPostStringRequest(MyApplication.mContext, HttpConstans.BASE_URL + HttpConstans.SPORT_PLAN_DETAIL, params)
        tjNetwokingUtils.setDataResultListener(tjDataResultListener)
    }
}
