/*
 * Callbacks the sport plan list presenter uses to deliver one parsed SportPlan page or an error,
 * plus inherited dialog control.
 */
package com.tj.sporthealthfinal.sportplan.viewController

import com.tj.androidres.entity.IErrorResponse
import com.tj.sporthealthfinal.common.IDialogController
import com.tj.sporthealthfinal.entity.SportPlan

/**
 * 功能：运动计划列表视图控制器
 */
interface ISportPlanListViewController:IDialogController{
    fun getSportPlanListSuccess(sportPlan: SportPlan)
    fun getSportPlanListError(iErrorResponse: IErrorResponse)
}
