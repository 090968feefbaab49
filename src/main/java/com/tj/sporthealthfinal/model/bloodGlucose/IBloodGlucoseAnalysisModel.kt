/*
 * Contract for requesting blood glucose analysis over a given day count through a listener.
 */
package com.tj.sporthealthfinal.model.bloodGlucose

import com.tj.sporthealthfinal.utils.TJDataResultListener

interface IBloodGlucoseAnalysisModel {
    fun getAnalysisData(
        member_id: String,
        storeKey: String, days: String,
        tjDataResultListener: TJDataResultListener
    )
}
