package com.tj.sporthealthfinal.bloodGlucose.viewController

import com.tj.androidres.entity.IErrorResponse
import com.tj.sporthealthfinal.common.IDialogController
import com.tj.sporthealthfinal.entity.GlucoseRecord

/**
 * 添加血糖记录viewcontroller
 */

interface IAddBloodGlucoseViewController: IDialogController {

    //添加血糖记录-成功
    fun recordBloodGlucoseSuccess(glucoseRecord: GlucoseRecord)

    //添加血糖记录-失败
    fun recordBloodGlucoseError(errorResponse: IErrorResponse)

}
