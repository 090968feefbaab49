package com.tj.sporthealthfinal.entity

import com.tj.androidres.common.MessageFactory
import com.tj.androidres.entity.ErrorResponse

import java.util.ArrayList

class AppointmentHistory : ErrorResponse() {

    var schedulingId: String? = null    // 预约单ID
    var isAccept: String? = null    // 是否受理 1：是 0：否
    var schedulingType: String? = null    // 预约类型 类型：1：家庭医生 2：检测 3：咨询 4：体检
    var schedulingTime: String? = null    // 预约时间
    var startTime: String? = null    // 开始时间
    var endTime: String? = null    // 结束时间
    var memberName: String? = null    // 会员名称
    var name: String? = null    // 预约中心名称
    var address: String? = null    // 预约中心地址
    var tel: String? = null    // 预约中心电话
    /**
     * The same class is both the response wrapper and each entry in scheduleList.
     */
    var scheduleList: ArrayList<AppointmentHistory>? = null
    var tipMessage: String? = null
    var center_id: String? = null //体检分中心ID

    /**
     * Recomputed from schedulingType on every read; the code-to-text mapping lives in
     * MessageFactory.
     */
    val schedulingTypeText: String
        get() {
            return MessageFactory.schedulingTypeText(schedulingType)
        }

    // keeps the getter name getIsAcceptText instead of Kotlin's isAcceptText
    @get:JvmName("getIsAcceptText")
    val isAcceptText: String
        get() {
            return MessageFactory.isAcceptText(isAccept)
        }
}
