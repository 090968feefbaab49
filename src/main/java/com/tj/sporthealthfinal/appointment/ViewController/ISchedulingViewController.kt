/*
 * Declares the view callbacks for loading scheduling days and for submitting detection or training
 * bookings, each split into a success method taking the parsed entity and an error method taking
 * an IErrorResponse.
 */
package com.tj.sporthealthfinal.appointment.ViewController

import com.tj.androidres.entity.IErrorResponse
import com.tj.sporthealthfinal.common.IDialogController
import com.tj.sporthealthfinal.entity.ScheduleResult
import com.tj.sporthealthfinal.entity.SchedulingDay

interface ISchedulingViewController : IDialogController{

    fun getSchedulingDaySuccess(schedulingDay: SchedulingDay)

    fun getSchedulingDayError(iErrorResponse: IErrorResponse)

    fun submitScheduleDetectionSuccess(scheduleResult: ScheduleResult)

    fun submitScheduleDetectionError(iErrorResponse: IErrorResponse)

    fun submitScheduleTrainingSuccess(scheduleResult: ScheduleResult)

    fun submitScheduleTrainingError(iErrorResponse: IErrorResponse)
}
