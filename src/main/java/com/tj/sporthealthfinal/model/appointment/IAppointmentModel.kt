package com.tj.sporthealthfinal.model.appointment

import com.tj.sporthealthfinal.utils.TJDataResultListener

/**
 * 预约模块接口 的请求
 */
interface IAppointmentModel {
    /**
     * 获取预约历史列表
     *
     * @param member_id 用户member_id
     */
    fun getAppointmentHistoryList(member_id: String, storeKey: String, currentPage: String, tel: String, tjDataResultListener: TJDataResultListener)

    /**
     * 获取满血的中心对应的时间信息
     * @param member_id 用户member_id
     * @param storeKey 中心key（当前所在中心，默认为用户所选中心）
     * @param schedulingType  1：检测，2：训练（BMI 可跳过）
     * 该操作用于选择 检测时包括体侧与体测复测（体测复测 GET=1 ）其余不限  训练时将所有申领的训练项目返回
     */
    fun getSchedulingDay(member_id: String, storeKey: String, schedulingType: String, tjDataResultListener: TJDataResultListener)

    /**
     * 进行检测预约
     * @param  center_id 当前所在中心，默认为用户所选中心
     * @param  tel  联系电话
     * @param  startTime 开始时间
     * @param endTime 结束时间
     * @param  memberName 预约人姓名
     * @param  member_id 用户member_id
     * @param storeKey 可以预约某个家人的，当前登陆用户，或者是用户的家人
     * @param schedulingTimeId 预约时间id
     */
    fun scheduleDetection(member_id: String, storeKey: String, tel: String, memberName: String, startTime: String, endTime: String, center_id: String, schedulingTimeId: String, tjDataResultListener: TJDataResultListener)

    /**
     * @param   member_id  用户id
     * @param  center_id 当前所在中心，默认为用户所选中心
     * @param storeKey 可以预约某个家人的，当前登陆用户，或者是用户的家人
     * @param  tel 联系电话
     * @param  startTime 开始时间
     * @param  endTime 结束时间
     * @param  memberName  预约人姓名
     * @param  schedulingTimeId   预约时间id
     */
    fun scheduleTraining(member_id: String, storeKey: String, tel: String, memberName: String, startTime: String, endTime: String, center_id: String, schedulingTimeId: String, tjDataResultListener: TJDataResultListener)
}
