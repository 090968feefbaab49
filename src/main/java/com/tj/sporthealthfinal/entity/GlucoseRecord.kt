/*
 * Serializable holder for the result type and status message of one glucose measurement.
 */
package com.tj.sporthealthfinal.entity

import com.tj.androidres.entity.ErrorResponse

import java.io.Serializable

class GlucoseRecord: ErrorResponse(), Serializable {
    var standardType: String? = null    //测量结果
    var standardMessage: String? = null //测量值状态说明
}
