/*
 * Records one blood glucose reading by posting the member id, store key, value, type and record
 * time to the record endpoint. A new networking helper is made for each call; it sends the map and
 * is then given the caller's listener.
 */
package com.tj.sporthealthfinal.model.bloodGlucose

import com.tj.androidres.system.HttpConstans
import com.tj.androidres.system.ParamsConstans
import com.tj.sporthealthfinal.system.MyApplication
import com.tj.sporthealthfinal.utils.TJDataResultListener
import com.tj.sporthealthfinal.utils.TJNetwokingUtils

class AddBloodGlucoseModel : IAddBloodGlucoseModel {
    override fun recodeBloodGlucose(
        member_id: String,
        storeKey: String,
        value: String?,
        type: String?,
        gmtRecord: String?,
        tjDataResultListener: TJDataResultListener
    ) {
        val tjNetwokingUtils = TJNetwokingUtils()
        // Only member_id and storeKey are non-null; value, type and gmtRecord may be null and are
        // then stored as null under their keys.
        val map = HashMap<String, String?>()
        map[ParamsConstans.RecordBloodGlucoseParams.PARAM_MEMBER_ID] = member_id
        map[ParamsConstans.RecordBloodGlucoseParams.PARAM_STORE_KEY] = storeKey
        map[ParamsConstans.RecordBloodGlucoseParams.PARAM_VALUE] = value
        map[ParamsConstans.RecordBloodGlucoseParams.PARAM_TYPE] = type
        map[ParamsConstans.RecordBloodGlucoseParams.PARAM_GMT_RECORD] = gmtRecord
        tjNetwokingUtils.doPostStringRequest(
            MyApplication.mContext,
            HttpConstans.BASE_URL + HttpConstans.RECORD_BLOOD_GLUCOSE,
            map
        )
        tjNetwokingUtils.setDataResultListener(tjDataResultListener)
    }

}
