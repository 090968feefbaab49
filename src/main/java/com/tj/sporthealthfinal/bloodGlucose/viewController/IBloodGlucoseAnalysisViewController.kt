package com.tj.sporthealthfinal.bloodGlucose.viewController

import com.tj.androidres.entity.IErrorResponse
import com.tj.sporthealthfinal.common.IDialogController
import com.tj.sporthealthfinal.entity.GlucoseAnalysisData

/**
 * 血糖分析viewcontroller
 */

interface IBloodGlucoseAnalysisViewController: IDialogController {

    //获取血糖分析数据成功
    fun onGetAnalysisDataSuccess(dataGlucose: GlucoseAnalysisData)

    //获取血糖分析数据失败
    fun onGetAnalysisDataError(error: IErrorResponse)

}
