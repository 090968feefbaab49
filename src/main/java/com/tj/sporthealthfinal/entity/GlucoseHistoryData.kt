/*
 * Holds a list of per-day glucose rows plus a currentDay number on top of ErrorResponse. Each row
 * pairs a Double reading per time slot with a matching Int _STANDARD field.
 */
package com.tj.sporthealthfinal.entity

import com.tj.androidres.entity.ErrorResponse

import java.util.ArrayList

class GlucoseHistoryData: ErrorResponse() {
    var data: ArrayList<DataBean>? = null
    var currentDay: Int = 0

    /**
     * One row per DAY. Readings default to null, so an unmeasured slot stays distinct from a
     * measured value. The standard fields and timestamps default to zero instead.
     */
    class DataBean {
        var MEMBER_ID: String? = null
        var DAY: String? = null
        var LUNCH_BEFORE: Double? = null
        var ID: String? = null
        var LUNCH_AFTER: Double? = null
        var SLEEP_BEFORE: Double? = null
        var LUNCH_AFTER_STANDARD: Int? = 0
        var DINNER_AFTER_STANDARD: Int? = 0
        var BREAKFAST_BEFORE_STANDARD: Int? = 0
        var WEE_HOURS_STANDARD: Int? = 0
        var DINNER_AFTER: Double? = null
        var BREAKFAST_AFTER: Double? = null
        var DINNER_BEFORE: Double? = null
        var GMT_RECORD: Long? = 0L
        var LUNCH_BEFORE_STANDARD: Int? = 0
        var GMT_CREATE: Long? = 0L
        var GMT_MODIFIED: Long? = 0L
        var WEE_HOURS: Double? = null
        var SLEEP_BEFORE_STANDARD: Int? = 0
        var BREAKFAST_BEFORE: Double? = null
        var BREAKFAST_AFTER_STANDARD: Int? = 0
        var DINNER_BEFORE_STANDARD: Int? = 0
    }
}
