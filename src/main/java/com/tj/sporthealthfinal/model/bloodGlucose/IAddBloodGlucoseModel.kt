/*
 * Contract for recording a blood glucose reading; only member id and store key must be non-null.
 */
package com.tj.sporthealthfinal.model.bloodGlucose

import com.tj.sporthealthfinal.utils.TJDataResultListener

interface IAddBloodGlucoseModel {
    fun recodeBloodGlucose(
        member_id: String, storeKey: String, value: String?, type: String?, gmtRecord: String?,
        tjDataResultListener: TJDataResultListener
    )
}
