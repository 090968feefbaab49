/*
 * Builds and posts the appointment requests: history list, available scheduling days, detection
 * booking and training booking. Each method creates its own TJNetwokingUtils and a new parameter
 * map keyed by ParamsConstans. It joins BASE_URL with an endpoint constant, posts with
 * MyApplication.mContext and then attaches the caller's listener. Nothing is kept between calls,
 * and results reach the caller only through that listener.
 */
package com.tj.sporthealthfinal.model.appointment

import com.tj.androidres.system.HttpConstans
import com.tj.androidres.system.ParamsConstans
import com.tj.sporthealthfinal.system.MyApplication
import com.tj.sporthealthfinal.utils.TJDataResultListener
import com.tj.sporthealthfinal.utils.TJNetwokingUtils

/**
 * 预约接口类
 */
class AppointmentModel : IAppointmentModel {
    /**
     * 获取预约历史列表
     *
     * @param member_id 用户member_id
     */
    override fun getAppointmentHistoryList(member_id: String, storeKey: String, currentPage: String, tel: String, tjDataResultListener: TJDataResultListener) {
        // Each request gets its own instance, so setting one call's listener does not touch
        // another call's.
        val tjNetwokingUtils = TJNetwokingUtils()
        val params = HashMap<String, String>()
        val context = MyApplication.mContext
        // The URL is plain string concatenation, so any separator between the base and the path
        // has to come from the constants themselves.
        val urlSring = HttpConstans.BASE_URL + HttpConstans.APPOINTMENT_HISTORY
        params.put(ParamsConstans.AppointmentHistoryListParams.PARAM_MEMBER_ID, member_id)
        params.put(ParamsConstans.AppointmentHistoryListParams.PARAM_STORE_KEY, storeKey)
        params.put(ParamsConstans.AppointmentHistoryListParams.PARAM_TEL, tel)
        // currentPage and the other values are sent exactly as given; nothing here checks that the
        // page is numeric or non-empty.
        params.put(ParamsConstans.AppointmentHistoryListParams.PARAM_CURRENT_PAGE, currentPage)
        tjNetwokingUtils.doPostStringRequest(context, urlSring, params)
        tjNetwokingUtils.setDataResultListener(tjDataResultListener)
    }

    /**
     * 获取满血的中心对应的时间信息
     * @param member_id 用户member_id
     * @param storeKey 中心key（当前所在中心，默认为用户所选中心）
     * @param schedulingType  1：检测，2：训练（BMI 可跳过）
     * 该操作用于选择 检测时包括体侧与体测复测（体测复测 GET=1 ）其余不限  训练时将所有申领的训练项目返回
     */
    override fun getSchedulingDay(member_id: String, storeKey: String, schedulingType: String, tjDataResultListener: TJDataResultListener) {
        val tjNetwokingUtils = TJNetwokingUtils()
        val urlSring = HttpConstans.BASE_URL + HttpConstans.SCHEDULE_DAY_LIST
        val context = MyApplication.mContext
        val params = HashMap<String, String>()
        params.put(ParamsConstans.ScheduleDayListParams.PARAM_MEMBER_ID, member_id)
        params.put(ParamsConstans.ScheduleDayListParams.PARAM_STORE_KEY, storeKey)
        // schedulingType is passed through unchecked, so a value outside the documented 1 and 2
        // reaches the server as is.
        params.put(ParamsConstans.ScheduleDayListParams.PARAM_SCHEDULING_TYPE, schedulingType)
        tjNetwokingUtils.doPostStringRequest(context, urlSring, params)
        tjNetwokingUtils.setDataResultListener(tjDataResultListener)
    }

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
    override fun scheduleDetection(member_id: String, storeKey: String, tel: String, memberName: String, startTime: String, endTime: String, center_id: String, schedulingTimeId: String, tjDataResultListener: TJDataResultListener) {
        val tjNetwokingUtils = TJNetwokingUtils()
        val urlSring = HttpConstans.BASE_URL + HttpConstans.SCHEDULE_DETECTION
        val context = MyApplication.mContext
        val params = HashMap<String, String>()
        // All eight values, including the caller-chosen scheduling time id, are put into the map
        // as strings; an empty value is still put in rather than omitted.
        params.put(ParamsConstans.ScheduleDetection.PARAM_MEMBER_ID, member_id)
        params.put(ParamsConstans.ScheduleDetection.PARAM_STORE_KEY, storeKey)
        params.put(ParamsConstans.ScheduleDetection.PARAM_MEMBER_NAME, memberName)
        params.put(ParamsConstans.ScheduleDetection.PARAM_START_TIME, startTime)
        params.put(ParamsConstans.ScheduleDetection.PARAM_END_TIME, endTime)
        params.put(ParamsConstans.ScheduleDetection.PARAM_CENTER_ID, center_id)
        params.put(ParamsConstans.ScheduleDetection.PARAM_TEL, tel)
        params.put(ParamsConstans.ScheduleDetection.PARAM_SCHEDULING_TIME_ID, schedulingTimeId)
        tjNetwokingUtils.doPostStringRequest(context, urlSring, params)
        // As in the other methods, the listener is attached after the request is started, on the
        // same instance.
        tjNetwokingUtils.setDataResultListener(tjDataResultListener)
    }

    /**
     * @param   member_id  用户id
     * @param storeKey 可以预约某个家人的，当前登陆用户，或者是用户的家人
     * @param  tel 联系电话
     * @param  startTime 开始时间
     * @param  endTime 结束时间
     * @param  memberName  预约人姓名
     * @param  center_id  当前所在中心，默认为用户所选中心
     * @param  schedulingTimeId   预约时间id
     */
    override fun scheduleTraining(member_id: String, storeKey: String, tel: String, memberName: String, startTime: String, endTime: String, center_id: String, schedulingTimeId: String, tjDataResultListener: TJDataResultListener) {
        val tjNetwokingUtils = TJNetwokingUtils()
        // Only this endpoint differs from scheduleDetection; the body below uses the
        // ScheduleDetection key names, so both bookings send identical field names and values.
        val urlSring = HttpConstans.BASE_URL + HttpConstans.SCHEDULE_TRAINING
        val context = MyApplication.mContext
        val params = HashMap<String, String>()
        params.put(ParamsConstans.ScheduleDetection.PARAM_MEMBER_ID, member_id)
        params.put(ParamsConstans.ScheduleDetection.PARAM_STORE_KEY, storeKey)
        params.put(ParamsConstans.ScheduleDetection.PARAM_MEMBER_NAME, memberName)
        params.put(ParamsConstans.ScheduleDetection.PARAM_START_TIME, startTime)
        params.put(ParamsConstans.ScheduleDetection.PARAM_END_TIME, endTime)
        params.put(ParamsConstans.ScheduleDetection.PARAM_CENTER_ID, center_id)
        params.put(ParamsConstans.ScheduleDetection.PARAM_TEL, tel)
        params.put(ParamsConstans.ScheduleDetection.PARAM_SCHEDULING_TIME_ID, schedulingTimeId)
        tjNetwokingUtils.doPostStringRequest(context, urlSring, params)
        tjNetwokingUtils.setDataResultListener(tjDataResultListener)
    }
}
