/*
 * Loads one page of the sport plan list through the sport plan model and hands the result to the
 * list view controller. getSportPlanList shows the dialog, passes member id, store key and
 * currentPage to the model, and parses a successful reply into SportPlan. The parsed errorCode
 * decides between getSportPlanListSuccess and getSportPlanListError. A transport failure is
 * reported as a fresh ErrorResponse carrying the local network error code.
 */
package com.tj.sporthealthfinal.sportplan.presenter

import com.tj.androidres.common.MessageFactory
import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.entity.IErrorResponse
import com.tj.androidres.system.HttpConstans
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.entity.SportPlan
import com.tj.sporthealthfinal.model.sportplan.ISportPlanModel
import com.tj.sporthealthfinal.sportplan.viewController.ISportPlanListViewController
import com.tj.sporthealthfinal.utils.TJDataResultListener

/**
 * 功能：获取运动计划列表的表现层
 */
class SportPlanListPresenter(iSportPlanModel: ISportPlanModel, iSportPlanListViewController: ISportPlanListViewController) {
    //todo>>>>获取运动计划列表的model
    var sportPlanModel: ISportPlanModel? = null
    //todo>>>>获取运动计划列表的视图控制器
    var sportPlanListViewController: ISportPlanListViewController? = null

    init {
        this.sportPlanModel = iSportPlanModel
        this.sportPlanListViewController = iSportPlanListViewController
    }

    /**
     * currentPage is passed to the model as a String exactly as given, so any page numbering is
     * the caller's to format.
     */
    fun getSportPlanList(member_id: String, storeKey: String, currentPage: String) {
        this.sportPlanListViewController?.showDialog()
        this.sportPlanModel?.getSportPlanList(member_id, storeKey, currentPage, object : TJDataResultListener {
            override fun onFail(errorCode: Int, errorMessage: String?) {
                this@SportPlanListPresenter.sportPlanListViewController?.dismissDialog()
                val errorResponse = ErrorResponse()
                errorResponse.errorCode = MessageFactory.nativeNetWorkErrorCode
                this@SportPlanListPresenter.sportPlanListViewController?.getSportPlanListError(errorResponse as IErrorResponse)
            }

            override fun onSuccess(response: String?) {
                val sportPlan = JsonUtils.json2Object(response, SportPlan::class.java)
                if (sportPlan.errorCode == HttpConstans.HttpResponse.responseCodeSuccess) {
                    this@SportPlanListPresenter.sportPlanListViewController?.getSportPlanListSuccess(sportPlan)
                } else {
                    this@SportPlanListPresenter.sportPlanListViewController?.getSportPlanListError(sportPlan as IErrorResponse)
                }
                // The dialog is dismissed only after either view callback has run, so the view
                // handles the result while the dialog is still showing.
                this@SportPlanListPresenter.sportPlanListViewController?.dismissDialog()
            }
        })
    }
}
