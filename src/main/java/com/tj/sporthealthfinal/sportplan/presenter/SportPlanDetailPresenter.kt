/*
 * Requests one sport plan's detail through the sport plan model and reports the outcome to the
 * detail view controller. The constructor stores both collaborators in nullable fields, and
 * getSportPlanDetail shows the view's dialog, starts the model call and, in the listener, parses
 * the JSON reply into SportPlanDetail. A reply whose errorCode equals the HTTP success code goes
 * to getSportPlanDetailSuccess. Any other parsed reply, or a model failure, goes to
 * getSportPlanDetailError, and each path ends with the dialog dismissed.
 */
package com.tj.sporthealthfinal.sportplan.presenter

import com.tj.androidres.common.MessageFactory
import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.entity.IErrorResponse
import com.tj.androidres.system.HttpConstans
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.entity.SportPlanDetail
import com.tj.sporthealthfinal.model.sportplan.ISportPlanModel
import com.tj.sporthealthfinal.sportplan.viewController.ISportPlanDetailViewController
import com.tj.sporthealthfinal.utils.TJDataResultListener

/**
 * 功能：运动计划详情表现层
 */
class SportPlanDetailPresenter(iSportPlanModel:ISportPlanModel, iSportPlanDetailViewController:ISportPlanDetailViewController){
    //todo>>>>>获取运动计划详情的model
    var sportPlanModel: ISportPlanModel? = null
    //todo>>>>>获取运动计划详情的视图控制器
    var sportPlanDetailViewController: ISportPlanDetailViewController? = null

    init {
        this.sportPlanModel = iSportPlanModel
        this.sportPlanDetailViewController = iSportPlanDetailViewController
    }

    /**
     * 功能：获取运动计划详情
     */
    fun getSportPlanDetail(member_id: String,motionId: String,storekey:String){
        // The dialog is shown before the request so that both listener paths have one to dismiss.
        this.sportPlanDetailViewController?.showDialog()
        this.sportPlanModel?.getSportPlanDetail(member_id,motionId,storekey,object : TJDataResultListener {
            override fun onFail(errorCode: Int, errorMessage: String?) {
                this@SportPlanDetailPresenter.sportPlanDetailViewController?.dismissDialog()
                val errorReq: ErrorResponse? = ErrorResponse()
                errorReq?.errorCode = MessageFactory.nativeNetWorkErrorCode
                // The model's own errorCode and errorMessage are not passed on, so the view always
                // sees the local network error code here.
                this@SportPlanDetailPresenter.sportPlanDetailViewController?.getSportPlanDetailError(errorReq as IErrorResponse)
            }
            override fun onSuccess(response: String?) {
                val sportPlanDetail = JsonUtils.json2Object(response,SportPlanDetail::class.java)
                if (sportPlanDetail.errorCode == HttpConstans.HttpResponse.responseCodeSuccess){
                    this@SportPlanDetailPresenter.sportPlanDetailViewController?.getSportPlanDetailSuccess(sportPlanDetail)
                } else {
                    this@SportPlanDetailPresenter.sportPlanDetailViewController?.getSportPlanDetailError(sportPlanDetail as IErrorResponse)
                }
                this@SportPlanDetailPresenter.sportPlanDetailViewController?.dismissDialog()
            }
        })
    }
}
