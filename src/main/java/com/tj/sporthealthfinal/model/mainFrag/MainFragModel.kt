/*
 * Posts memberId and storeKey to the MAIN_FRAG_GLUCOSE_REMIND endpoint. Each call uses a new
 * TJNetwokingUtils, and the caller's listener receives the response.
 */
package com.tj.sporthealthfinal.model.mainFrag

import com.tj.androidres.system.HttpConstans
import com.tj.androidres.system.ParamsConstans
import com.tj.sporthealthfinal.system.MyApplication
import com.tj.sporthealthfinal.utils.TJDataResultListener
import com.tj.sporthealthfinal.utils.TJNetwokingUtils

class MainFragModel : IMainFragModel {
    override fun getMainFragData(memberId: String, storeKey: String, tjDataResultListener: TJDataResultListener) {
        val tjNetwokingUtils = TJNetwokingUtils()
        val params = HashMap<String, String>()
        // Reuses the HomePageParams key names rather than its own, so changing those keys changes
        // this request too.
        params.put(ParamsConstans.HomePageParams.PARAM_MEMBER_ID, memberId)
        params.put(ParamsConstans.HomePageParams.PARAM_STORE_KEY, storeKey)
        val s = HttpConstans.BASE_URL + HttpConstans.MAIN_FRAG_GLUCOSE_REMIND
        tjNetwokingUtils.doPostStringRequest(MyApplication.mContext, s, params)
        tjNetwokingUtils.setDataResultListener(tjDataResultListener)
    }
}
