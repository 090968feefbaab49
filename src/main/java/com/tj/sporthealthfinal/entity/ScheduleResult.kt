/*
 * Adds a single saveResult string to ErrorResponse.
 */
package com.tj.sporthealthfinal.entity

import com.tj.androidres.entity.ErrorResponse

class ScheduleResult: ErrorResponse() {
    var saveResult: String? = null
}
