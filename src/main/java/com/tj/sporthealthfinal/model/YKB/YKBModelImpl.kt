/*
 * Posts the collected health-data map to BASE_URL plus UPLOAD_YKB_DATA through a fresh
 * TJNetwokingUtils, attaching the caller's listener only after the request call returns.
 */
package com.tj.sporthealthfinal.model.YKB

import com.tj.androidres.system.HttpConstans
import com.tj.androidres.system.ParamsConstans
import com.tj.sporthealthfinal.system.MyApplication
import com.tj.sporthealthfinal.utils.TJDataResultListener
import com.tj.sporthealthfinal.utils.TJNetwokingUtils

/**
 * 上传获得的血压数据
 */
class YKBModelImpl : IYKBDataModel {
    override fun uploadYKBData(storeKey: String, memberId: String, params: HashMap<String, String>, tjDataResultListener: TJDataResultListener) {
        val tjNetwokingUtils = TJNetwokingUtils()
        val urlSring = HttpConstans.BASE_URL + HttpConstans.UPLOAD_YKB_DATA
        // Writes into the caller's own map, replacing any values already under these two keys.
        params[ParamsConstans.UploadYKBDataParams.PARAM_STORE_KEY] = storeKey
        params[ParamsConstans.UploadYKBDataParams.PARAM_MEMBER_ID] = memberId
        tjNetwokingUtils.doPostStringRequest(MyApplication.mContext, urlSring, params)
        tjNetwokingUtils.setDataResultListener(tjDataResultListener)
    }
}
