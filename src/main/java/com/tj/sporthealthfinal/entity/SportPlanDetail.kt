/*
 * Holds a user's sport plan detail: prescription fields such as strength, frequency and taboo,
 * lists of attention and nutrition notes, and per-stage rows in MotionStage. The nested
 * topPrescriptionDetail has this same type, and statusText maps status to display text through
 * MessageFactory.
 */
package com.tj.sporthealthfinal.entity

import com.tj.androidres.common.MessageFactory
import com.tj.androidres.entity.ErrorResponse

/**
 * 功能：用户的运动计划的实体类
 */
class SportPlanDetail : ErrorResponse() {
    /**目前负责的ID*/
    var objective: String? = null
    /**运动类别*/
    var type: String? = null
    /**会所*/
    var address: String? = null
    /**周期*/
    var cycle: String? = null
    /**项目*/
    var project: String? = null
    /**运动强度*/
    var strength: String? = null
    /**运动频率*/
    var frequency: String? = null
    /**心率*/
    var continued: String? = null
    /**运动禁忌*/
    var taboo: String? = null
    /**注意事项列表*/
    var attentionList: ArrayList<Info>? = null
    /**饮食营养*/
    var nutritionList: ArrayList<Info>? = null
    var motionStageList: ArrayList<MotionStage>? = null
    /**运动处方详情*/
    var topPrescriptionDetail: SportPlanDetail? = null
    /**
     * 总组数
     */
    var total: String? = null
    /**
     * 状态
     */
    var status: String? = null

    /**
     * Computed on every read; throws NullPointerException when status is null, so read it only
     * after status is set.
     */
    val statusText: String
        get() = MessageFactory.sportPlanStatuText(status!!)

    //代谢当量
    var physiology: String? = null
    //该阶段运动消耗热量
    var biochemistry: String? = null
    /**
     * 身体指标
     */
    var bodyIndex: String? = null
    /**
     * 能力
     */
    var ability: String? = null

    /**
     * One row of a staged motion plan, every field a plain string.
     */
    class MotionStage {
        var stage: String? = null
        var time: String? = null
        var objective: String? = null
        var target: String? = null
        var other: String? = null
    }

    class Info {
        var information: String? = null
    }
}
