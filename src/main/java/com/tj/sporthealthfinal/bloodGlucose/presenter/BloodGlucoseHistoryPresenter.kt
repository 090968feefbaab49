/*
 * Loads a member's blood-glucose history for one year and month and passes it to the history view.
 * The flow matches the analysis presenter. It shows the dialog, calls the model and dismisses the
 * dialog in the callback. It then branches on the parsed errorCode, or builds a local network
 * error on failure.
 */
package com.tj.sporthealthfinal.bloodGlucose.presenter

import android.util.Log
import com.tj.androidres.common.MessageFactory
import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.entity.IErrorResponse
import com.tj.androidres.system.HttpConstans
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.bloodGlucose.viewController.IBloodGlucoseHistoryViewController
import com.tj.sporthealthfinal.entity.GlucoseHistoryData
import com.tj.sporthealthfinal.model.bloodGlucose.IBloodGlucoseHistoryModel
import com.tj.sporthealthfinal.utils.TJDataResultListener

/**
 * The model comes first and the view second; both are held in nullable fields and reached only
 * through safe calls.
 */
class BloodGlucoseHistoryPresenter(historyModel:IBloodGlucoseHistoryModel,historyViewController: IBloodGlucoseHistoryViewController) {
    private var historyModel:IBloodGlucoseHistoryModel?=historyModel
    private var historyViewController:IBloodGlucoseHistoryViewController?=historyViewController
    fun getGlucoseHistory(member_id: String, storeKey: String,
                          year: String, month: String){
        historyViewController?.showDialog()
        // Year and month are passed through unchanged as strings, so their format is whatever the
        // model expects.
        historyModel?.getGlucoseHistory(member_id, storeKey, year
                , month, object : TJDataResultListener {
            override fun onSuccess(response: String?) {
                historyViewController?.dismissDialog()
                // Here the dialog is dismissed before the response is logged, the reverse order of
                // the analysis presenter.
                Log.e("HTTP", "history response: ${response}")
                val historyData = JsonUtils.json2Object(response, GlucoseHistoryData::class.java)
                if (historyData.errorCode == HttpConstans.HttpResponse.responseCodeSuccess) {
                    historyViewController?.onGetHistorySuccess(historyData)
                } else {
                    historyViewController?.onGetHistoryError(historyData as  IErrorResponse)
                }
            }

            override fun onFail(errorCode: Int, errorMessage: String?) {
                historyViewController?.dismissDialog()
                val errorResponse = ErrorResponse()
                // The listener's own errorCode and errorMessage are dropped in favour of the local
                // network code.
                errorResponse.errorCode = MessageFactory.nativeNetWorkErrorCode
                historyViewController?.onGetHistoryError(errorResponse)
            }
        })
    }
}
