/*
 * Describes a day, its working flag and its time slots. schedulingDayList nests more SchedulingDay
 * objects.
 */
package com.tj.sporthealthfinal.entity

import com.tj.androidres.entity.ErrorResponse

import java.util.ArrayList

class SchedulingDay: ErrorResponse() {
    var schedulingDayList: ArrayList<SchedulingDay>? = null
    var scheduleDay: String? = null
    var isWorking: String? = null

    var schedulingTimeInventory: ArrayList<TimeInventory>? = null

    /**
     * Declared inner, so creating one requires an enclosing SchedulingDay instance. It also keeps
     * its own schedulingDay reference.
     */
    inner class TimeInventory {
        var schedulingTimeId: String? = null //id
        var startTime: String? = null //开始时间
        var endTime: String? = null //结束时间
        var inventory: String? = null //库存
        var schedulingDay: SchedulingDay? = null //日期
    }
}
