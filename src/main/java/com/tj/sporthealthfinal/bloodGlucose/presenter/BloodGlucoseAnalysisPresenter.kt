/*
 * Requests blood-glucose analysis data for a member over a given number of days and hands the
 * result to the analysis view. The model reports back through a single TJDataResultListener. In
 * either callback the presenter closes the view's dialog. On success it parses the body into
 * GlucoseAnalysisData and picks the view's success or error method by its errorCode.
 */
package com.tj.sporthealthfinal.bloodGlucose.presenter

import android.util.Log
import com.tj.androidres.common.MessageFactory
import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.entity.IErrorResponse
import com.tj.androidres.system.HttpConstans
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.bloodGlucose.viewController.IBloodGlucoseAnalysisViewController
import com.tj.sporthealthfinal.entity.GlucoseAnalysisData
import com.tj.sporthealthfinal.model.bloodGlucose.IBloodGlucoseAnalysisModel
import com.tj.sporthealthfinal.utils.TJDataResultListener

/**
 * The constructor takes the view first and the model second, the reverse of the history
 * presenter's constructor order.
 */
class BloodGlucoseAnalysisPresenter(analysisViewController: IBloodGlucoseAnalysisViewController,
                                    analysisModel:IBloodGlucoseAnalysisModel) {
    private var analysisModel :IBloodGlucoseAnalysisModel?=analysisModel
    private var analysisViewController :IBloodGlucoseAnalysisViewController?=analysisViewController
    fun getAnalysisData(member_id: String, storeKey: String, days:String){
        analysisViewController?.showDialog()
        analysisModel?.getAnalysisData(member_id, storeKey, days, object : TJDataResultListener {
            override fun onSuccess(response: String?) {
                // The raw response body is logged at error level under the HTTP tag before it is
                // parsed.
                Log.e("HTTP", "analysis response: ${response}")
                analysisViewController?.dismissDialog()
                val analysisData: GlucoseAnalysisData = JsonUtils.json2Object(response, GlucoseAnalysisData::class.java)
                if (analysisData.errorCode == HttpConstans.HttpResponse.responseCodeSuccess) {
                    analysisViewController?.onGetAnalysisDataSuccess(analysisData)
                } else {
                    // For non-success codes, the parsed analysis object is reused as the
                    // IErrorResponse given to the view.
                    analysisViewController?.onGetAnalysisDataError(analysisData as IErrorResponse)
                }
            }

            override fun onFail(errorCode: Int, errorMessage: String?) {
                analysisViewController?.dismissDialog()
                val errorResponse = ErrorResponse()
                // Every transport failure is reported with the same local network code, whatever
                // code the listener received.
                errorResponse.errorCode = MessageFactory.nativeNetWorkErrorCode
                analysisViewController?.onGetAnalysisDataError(errorResponse)
            }
        })

    }
}
