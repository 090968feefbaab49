package com.tj.sporthealthfinal.entity

import com.tj.androidres.entity.ErrorResponse

/**
 * 功能：运动计划
 */
class SportPlan : ErrorResponse() {
    /**运动处方主键*/
    var motionId: String? = null
    /**创建时间*/
    var createTime: String? = null
    /**运动项目*/
    var project: String? = null
    /**运动周期*/
    var cycle: String? = null
    /**目前负责的ID*/
    var objective: String? = null
    /**运动处方状态*/
    var status: String? = null
    /**运动处方列表*/
    var topPrescriptionList: ArrayList<SportPlan>? = null
}
