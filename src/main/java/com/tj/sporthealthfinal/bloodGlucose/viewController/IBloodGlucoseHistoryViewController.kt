package com.tj.sporthealthfinal.bloodGlucose.viewController

import com.tj.androidres.entity.IErrorResponse
import com.tj.sporthealthfinal.common.IDialogController
import com.tj.sporthealthfinal.entity.GlucoseHistoryData

/**
 * 血糖记录viewcontroller
 */

interface IBloodGlucoseHistoryViewController: IDialogController {

    //获取历史记录成功
    fun onGetHistorySuccess(glucoseHistoryData: GlucoseHistoryData)

    //获取历史记录失败
    fun onGetHistoryError(errorResponse: IErrorResponse)

}
