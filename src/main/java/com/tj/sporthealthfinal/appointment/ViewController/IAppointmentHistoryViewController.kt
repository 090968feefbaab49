/*
 * Declares what a history screen receives: the parsed AppointmentHistory on success or an
 * IErrorResponse on failure, plus dialog control.
 */
package com.tj.sporthealthfinal.appointment.ViewController

import com.tj.androidres.entity.IErrorResponse
import com.tj.sporthealthfinal.common.IDialogController
import com.tj.sporthealthfinal.entity.AppointmentHistory

interface IAppointmentHistoryViewController : IDialogController{

    fun getAppointmentHistoryListSuccess(appointmentHistory: AppointmentHistory)

    fun getAppointmentHistoryListError(iErrorResponse: IErrorResponse)
}
