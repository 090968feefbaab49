/*
 * Relays appointment requests from a view to an IAppointmentModel and routes the JSON replies back
 * to that view. Each public method shows the view's dialog and calls the model with a
 * TJDataResultListener. On a reply, the listener parses the reply and picks the success or error
 * callback by its errorCode; on a transport failure, it builds an ErrorResponse carrying a native
 * network error code. The presenter serves one view at a time: the history constructor wires only
 * appointmentHistoryViewController and the scheduling constructor only schedulingViewController,
 * so the methods meant for the other view reach no callbacks.
 */
package com.tj.sporthealthfinal.appointment.presenter

import com.tj.androidres.common.MessageFactory
import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.system.HttpConstans
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.appointment.ViewController.IAppointmentHistoryViewController
import com.tj.sporthealthfinal.appointment.ViewController.ISchedulingViewController
import com.tj.sporthealthfinal.entity.AppointmentHistory
import com.tj.sporthealthfinal.entity.ScheduleResult
import com.tj.sporthealthfinal.entity.SchedulingDay
import com.tj.sporthealthfinal.model.appointment.IAppointmentModel
import com.tj.sporthealthfinal.utils.TJDataResultListener

class AppointmentListPresenter {

    var appointmentModel:IAppointmentModel? = null
    var appointmentHistoryViewController:IAppointmentHistoryViewController? = null
    var schedulingViewController: ISchedulingViewController? = null


    /**
     * Used for the history screen; schedulingViewController stays null, so the three scheduling
     * methods call no view at all.
     */
    constructor(iAppointmentModel: IAppointmentModel, iAppointmentHistoryViewController: IAppointmentHistoryViewController) {
        this.appointmentModel = iAppointmentModel
        this.appointmentHistoryViewController = iAppointmentHistoryViewController
    }

    /**
     * Used for the scheduling screen; both arguments may be null, and a null one turns every safe
     * call on it into a no-op.
     */
    constructor(appointmentModel: IAppointmentModel?, schedulingViewController: ISchedulingViewController?) {
        this.appointmentModel = appointmentModel
        this.schedulingViewController = schedulingViewController
    }

    /**
     * Loads one page of appointment history; the strings are forwarded unchanged, and results
     * arrive only through appointmentHistoryViewController.
     */
    fun getAppointmentHistoryList(member_id: String, storeKey: String, tel: String, currentPage: String){
        appointmentHistoryViewController?.showDialog()
        // the model takes the page before the phone number
        appointmentModel?.getAppointmentHistoryList(member_id,
                storeKey,
                currentPage,
                tel,
                object : TJDataResultListener {
                    override fun onSuccess(response: String?) {
                        // The whole reply is parsed as AppointmentHistory even when the backend
                        // reports an error, because that object is also what the error callback
                        // receives as its IErrorResponse.
                        val appointmentHistory:AppointmentHistory = JsonUtils.json2Object(response, AppointmentHistory::class.java)
                        // Only an exact match with responseCodeSuccess counts as success; any
                        // other errorCode sends the same parsed object down the error path.
                        if(appointmentHistory.errorCode == HttpConstans.HttpResponse.responseCodeSuccess){
                            //请求成功
                            appointmentHistoryViewController?.getAppointmentHistoryListSuccess(appointmentHistory)
                        }else{
                            //后台错误
                            appointmentHistoryViewController?.getAppointmentHistoryListError(appointmentHistory)
                        }
                        // Here the dialog is dismissed after the view callback returns, whereas
                        // onFail dismisses it before reporting.
                        appointmentHistoryViewController?.dismissDialog()
                    }

                    // The transport's own errorCode and errorMessage are not passed on, so the
                    // view sees the same nativeNetWorkErrorCode for every transport failure.
                    override fun onFail(errorCode: Int, errorMessage: String?) {
                        appointmentHistoryViewController?.dismissDialog()
                        //请求失败
                        var errorResponse = ErrorResponse()
                        errorResponse.errorCode = MessageFactory.nativeNetWorkErrorCode
                        appointmentHistoryViewController?.getAppointmentHistoryListError(errorResponse)
                    }

                })
    }

    /**
     * Fetches the available scheduling days for one scheduling type, following the same sequence
     * as the history request: show the dialog, parse the reply, route it by errorCode, then
     * dismiss.
     */
    fun getSchedulingDay(member_id: String, storeKey: String, schedulingType: String){
        schedulingViewController?.showDialog()
        appointmentModel?.getSchedulingDay(member_id, storeKey, schedulingType, object : TJDataResultListener{
            override fun onSuccess(response: String?) {
                val schedulingDay:SchedulingDay = JsonUtils.json2Object(response, SchedulingDay::class.java)
                // A SchedulingDay with a non-success errorCode is handed to getSchedulingDayError
                // as its IErrorResponse.
                if(schedulingDay.errorCode == HttpConstans.HttpResponse.responseCodeSuccess){
                    //请求成功
                    schedulingViewController?.getSchedulingDaySuccess(schedulingDay)
                }else{
                    //后台错误
                    schedulingViewController?.getSchedulingDayError(schedulingDay)
                }
                schedulingViewController?.dismissDialog()
            }

            override fun onFail(errorCode: Int, errorMessage: String?) {
                schedulingViewController?.dismissDialog()
                //请求失败
                var errorResponse = ErrorResponse()
                errorResponse.errorCode = MessageFactory.nativeNetWorkErrorCode
                schedulingViewController?.getSchedulingDayError(errorResponse)
            }

        })
    }

    /**
     * Submits a detection booking for one time slot; all eight strings reach the model in the
     * order received, and the reply is parsed as ScheduleResult.
     */
    fun scheduleDetection(member_id: String, storeKey: String, tel: String, memberName: String, startTime: String, endTime: String, center_id: String, schedulingTimeId: String){
        schedulingViewController?.showDialog()
        appointmentModel?.scheduleDetection(member_id,
                storeKey,
                tel,
                memberName,
                startTime,
                endTime,
                center_id,
                schedulingTimeId,
                object : TJDataResultListener {
                    override fun onSuccess(response: String?) {
                        val scheduleResult:ScheduleResult = JsonUtils.json2Object(response, ScheduleResult::class.java)
                        // Both outcomes of a booking reply use the detection callbacks; mixing
                        // them up with the training ones would report results to the wrong
                        // handler.
                        if(scheduleResult.errorCode == HttpConstans.HttpResponse.responseCodeSuccess){
                            //请求成功
                            schedulingViewController?.submitScheduleDetectionSuccess(scheduleResult)
                        }else{
                            //后台错误
                            schedulingViewController?.submitScheduleDetectionError(scheduleResult)
                        }
                        schedulingViewController?.dismissDialog()
                    }

                    override fun onFail(errorCode: Int, errorMessage: String?) {
                        schedulingViewController?.dismissDialog()
                        //请求失败
                        var errorResponse = ErrorResponse()
                        errorResponse.errorCode = MessageFactory.nativeNetWorkErrorCode
                        schedulingViewController?.submitScheduleDetectionError(errorResponse)
                    }

                })
    }

    /**
     * Takes the same arguments and parses the same ScheduleResult as scheduleDetection, but calls
     * the model's training request and the view's training callbacks.
     */
    fun scheduleTraining(member_id: String, storeKey: String, tel: String, memberName: String, startTime: String, endTime: String, center_id: String, schedulingTimeId: String){
        schedulingViewController?.showDialog()
        appointmentModel?.scheduleTraining(member_id,
                storeKey,
                tel,
                memberName,
                startTime,
                endTime,
                center_id,
                schedulingTimeId,
                object : TJDataResultListener {
                    override fun onSuccess(response: String?) {
                        val scheduleResult:ScheduleResult = JsonUtils.json2Object(response, ScheduleResult::class.java)
                        if(scheduleResult.errorCode == HttpConstans.HttpResponse.responseCodeSuccess){
                            //请求成功
                            schedulingViewController?.submitScheduleTrainingSuccess(scheduleResult)
                        }else{
                            //后台错误
                            schedulingViewController?.submitScheduleTrainingError(scheduleResult)
                        }
                        // As in the other success handlers, the dialog closes only after the view
                        // has been told the outcome.
                        schedulingViewController?.dismissDialog()
                    }

                    override fun onFail(errorCode: Int, errorMessage: String?) {
                        schedulingViewController?.dismissDialog()
                        //请求失败
                        var errorResponse = ErrorResponse()
                        errorResponse.errorCode = MessageFactory.nativeNetWorkErrorCode
                        // Every failure path builds a fresh ErrorResponse with only errorCode set,
                        // here reported through the training error callback.
                        schedulingViewController?.submitScheduleTrainingError(errorResponse)
                    }

                })
    }
}
