/*
 * Sends the home screen's POST requests for home data, saving a push registration ID and checking
 * the app version. Each method creates its own TJNetwokingUtils and fills a string HashMap keyed
 * by ParamsConstans names. It posts that map with MyApplication.mContext to HttpConstans.BASE_URL
 * joined with an endpoint path, and hands the caller's listener to that same helper. Nothing is
 * returned or kept between calls, so results reach callers only through the listener.
 */
package com.tj.sporthealthfinal.model.home

import com.tj.androidres.system.HttpConstans
import com.tj.androidres.system.ParamsConstans
import com.tj.sporthealthfinal.system.MyApplication
import com.tj.sporthealthfinal.utils.TJDataResultListener
import com.tj.sporthealthfinal.utils.TJNetwokingUtils

class HomeModel : IHomeModel {
    /**
     * Posts memberId and storeKey under the HomePageParams key names to the INDEX endpoint.
     */
    override fun getHomeData(memberId: String, storeKey: String, tjDataResultListener: TJDataResultListener) {
        val tjNetwokingUtils = TJNetwokingUtils()
        val params = HashMap<String, String>()
        params.put(ParamsConstans.HomePageParams.PARAM_MEMBER_ID, memberId)
        params.put(ParamsConstans.HomePageParams.PARAM_STORE_KEY, storeKey)
        val s = HttpConstans.BASE_URL + HttpConstans.INDEX
        tjNetwokingUtils.doPostStringRequest(MyApplication.mContext, s, params)
        tjNetwokingUtils.setDataResultListener(tjDataResultListener)
    }

    /**
     * Uses the JPushRegistrationIdSave key names rather than HomePageParams, and posts to the
     * PUSH_REGISTE_ID endpoint.
     */
    override fun saveJPushRegistrationID(member_id: String, storeKey: String, registration_id: String, tjDataResultListener: TJDataResultListener) {
        val tjNetwokingUtils = TJNetwokingUtils()
        val params = HashMap<String, String>()
        params.put(ParamsConstans.JPushRegistrationIdSave.PARAM_MEMBER_ID,member_id)
        params.put(ParamsConstans.JPushRegistrationIdSave.PARAM_STORE_KEY,storeKey)
        params.put(ParamsConstans.JPushRegistrationIdSave.PARAM_REGISTRATION_ID,registration_id)
        val s = HttpConstans.BASE_URL + HttpConstans.PUSH_REGISTE_ID
        tjNetwokingUtils.doPostStringRequest(MyApplication.mContext, s, params)
        tjNetwokingUtils.setDataResultListener(tjDataResultListener)
    }

    override fun checkedAppVersion(tjDataResultListener: TJDataResultListener) {
        val tjNetwokingUtils = TJNetwokingUtils()
        val params = HashMap<String, String>()
        // No fields are added, so the APP_VERSION request is posted with an empty map.
        val host = HttpConstans.BASE_URL + HttpConstans.APP_VERSION
        tjNetwokingUtils.doPostStringRequest(MyApplication.mContext,host,params)
        tjNetwokingUtils.setDataResultListener(tjDataResultListener)
    }

}
