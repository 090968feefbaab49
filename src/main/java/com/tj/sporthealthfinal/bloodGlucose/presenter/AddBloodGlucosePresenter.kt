/*
 * Sends one blood-glucose reading to the model and routes the outcome to the add-record view. The
 * view's dialog is shown before the request and dismissed in whichever listener callback runs. A
 * parsed body whose errorCode matches the success code goes to recordBloodGlucoseSuccess. Any
 * other body, or a transport failure, goes to recordBloodGlucoseError.
 */
package com.tj.sporthealthfinal.bloodGlucose.presenter

import com.tj.androidres.common.MessageFactory
import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.entity.IErrorResponse
import com.tj.androidres.system.HttpConstans
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.bloodGlucose.viewController.IAddBloodGlucoseViewController
import com.tj.sporthealthfinal.entity.GlucoseRecord
import com.tj.sporthealthfinal.model.bloodGlucose.AddBloodGlucoseModel
import com.tj.sporthealthfinal.utils.TJDataResultListener

class AddBloodGlucosePresenter constructor(addBloodGlucoseModel: AddBloodGlucoseModel,
                                            addBloodGlucoseViewController: IAddBloodGlucoseViewController) {
    /**
     * The constructor arguments are non-null but are kept in nullable fields, so every use below
     * goes through a safe call.
     */
    private val addBloodGlucoseModel: AddBloodGlucoseModel? = addBloodGlucoseModel
    private val addBloodGlucoseViewController: IAddBloodGlucoseViewController? = addBloodGlucoseViewController


    fun recodeBloodGlucose(member_id: String, storeKey: String,
                           value: String?, type: String?, gmtRecord: String?) {
        // The dialog is shown before the model call so it covers the whole request, and both
        // callbacks close it first.
        addBloodGlucoseViewController?.showDialog()
        this.addBloodGlucoseModel?.recodeBloodGlucose(member_id, storeKey, value, type, gmtRecord, object : TJDataResultListener {
            override fun onSuccess(response: String?) {
                addBloodGlucoseViewController?.dismissDialog()
                val recordData = JsonUtils.json2Object(response, GlucoseRecord::class.java)
                // Success is decided by the errorCode inside the body, not by the transport, so a
                // delivered response can still end as an error.
                if (recordData.errorCode == HttpConstans.HttpResponse.responseCodeSuccess) {
                    addBloodGlucoseViewController?.recordBloodGlucoseSuccess(recordData)
                } else {
                    // The parsed record itself is handed over as the error, so the view reads the
                    // server's errorCode from it.
                    addBloodGlucoseViewController?.recordBloodGlucoseError(recordData as IErrorResponse)
                }
            }

            override fun onFail(errorCode: Int, errorMessage: String?) {
                addBloodGlucoseViewController?.dismissDialog()
                // The listener's errorCode and errorMessage are not passed on; the view gets only
                // the local network error code.
                val errorResponse = ErrorResponse()
                errorResponse.errorCode = MessageFactory.nativeNetWorkErrorCode
                addBloodGlucoseViewController?.recordBloodGlucoseError(errorResponse)
            }
        })
    }
}
