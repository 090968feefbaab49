/*
 * Fetches the store list by posting the member id and store key as form fields to
 * HttpConstans.BASE_URL joined with the STORE_LIST path. Nothing is returned: the response reaches
 * the caller only through the listener registered on the helper created for this call.
 */
package com.tj.sporthealthfinal.model.store

import com.tj.androidres.system.HttpConstans
import com.tj.androidres.system.ParamsConstans
import com.tj.sporthealthfinal.system.MyApplication
import com.tj.sporthealthfinal.utils.TJDataResultListener
import com.tj.sporthealthfinal.utils.TJNetwokingUtils

class StoreModel():IStoreModel {

    override fun getStoreList(member_id: String, storeKey: String, tjDataResultListener: TJDataResultListener) {
        val tjNetwokingUtils = TJNetwokingUtils()
        val params = HashMap<String, String>()
        params[ParamsConstans.StoreListParams.PARAM_MEMBER_ID] = member_id
        params[ParamsConstans.StoreListParams.PARAM_STORE_KEY] = storeKey

        val url = HttpConstans.BASE_URL+ HttpConstans.STORE_LIST

        // This per-call helper serves only this request, so concurrent lookups do not share a
        // listener.
        tjNetwokingUtils.doPostStringRequest(MyApplication.mContext,url, params)
        tjNetwokingUtils.setDataResultListener(tjDataResultListener)
    }

}
