/*
 * Callbacks through which the sport plan detail presenter delivers a parsed detail or an error, on
 * top of the dialog control this interface inherits.
 */
package com.tj.sporthealthfinal.sportplan.viewController

import com.tj.androidres.entity.IErrorResponse
import com.tj.sporthealthfinal.common.IDialogController
import com.tj.sporthealthfinal.entity.SportPlanDetail

/**
 * 功能：运动计划详情视图控制器
 */
interface ISportPlanDetailViewController: IDialogController{
    fun getSportPlanDetailSuccess(sportPlanDetail: SportPlanDetail)
    fun getSportPlanDetailError(iErrorResponse:IErrorResponse)
}
