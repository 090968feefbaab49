/*
 * Runs three training requests through ITrainModel (uploading a result, listing history and
 * fetching one history entry) and forwards each outcome to a view controller. Each constructor
 * stores the model plus exactly one controller. As a result, an instance reports results only for
 * the method that matches its controller, while the other two methods still call the model but
 * their ?. callbacks do nothing. Every listener parses the body, compares errorCode with the
 * success constant, and on a request failure builds an ErrorResponse from the listener's code and
 * message.
 */
package com.tj.sporthealthfinal.sportcourse.presenter

import android.util.Log
import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.system.HttpConstans
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.entity.TrainHistory
import com.tj.sporthealthfinal.entity.TrainHistoryDetail
import com.tj.sporthealthfinal.model.course.ITrainModel
import com.tj.sporthealthfinal.sportcourse.view.ITrainHistoryDetailViewController
import com.tj.sporthealthfinal.sportcourse.view.ITrainHistoryViewController
import com.tj.sporthealthfinal.sportcourse.view.ITrainResultViewController
import com.tj.sporthealthfinal.utils.TJDataResultListener

class TrainPresenter {
    /**
     * Exactly one of the three controller fields below is set, chosen by which constructor ran,
     * and the other two stay null.
     */
    private var trainModel: ITrainModel? = null
    private var trainResultViewController: ITrainResultViewController? = null
    private var trainHistoryViewController: ITrainHistoryViewController? = null
    private var trainHistoryDetailViewController: ITrainHistoryDetailViewController? = null

    /**
     * The three constructors differ only by the controller's interface type. An argument that
     * implements more than one of these interfaces makes the call ambiguous, and it will not
     * compile without a cast.
     */
    constructor(
            iTrainModel: ITrainModel,
            iTrainResultViewController: ITrainResultViewController
    ) {
        trainModel = iTrainModel
        trainResultViewController = iTrainResultViewController
    }

    constructor(
            iTrainModel: ITrainModel,
            iTrainHistoryViewController: ITrainHistoryViewController
    ) {
        trainModel = iTrainModel
        trainHistoryViewController = iTrainHistoryViewController
    }

    constructor(
            iTrainModel: ITrainModel,
            iTrainHistoryDetailViewController: ITrainHistoryDetailViewController
    ) {
        trainModel = iTrainModel
        trainHistoryDetailViewController = iTrainHistoryDetailViewController
    }

    /**
     * 上传数据
     */
    fun uploadTrainResult(storeKey: String, member_id: String, courseName: String
                          , completion: String, trainTime: String, description: String) {
        // Sends the six values in the order received. Only a presenter built with an
        // ITrainResultViewController receives the outcome.
        trainModel?.uploadTrainResult(
                storeKey, member_id, courseName, completion, trainTime, description
                , object : TJDataResultListener {
            override fun onSuccess(response: String?) {
                // Logs the raw reply at error level before parsing. A null response logs as
                // "null", because toString() on a nullable value yields that text.
                Log.e("提交数据回调", response.toString())
                // The upload reply is parsed straight into ErrorResponse, so only its code and
                // message are read. On success that same object is passed to
                // uploadTrainResultSuccess.
                var response1 = JsonUtils.json2Object(response, ErrorResponse::class.java)
                if (response1.errorCode == HttpConstans.HttpResponse.responseCodeSuccess)
                    trainResultViewController?.uploadTrainResultSuccess(response1)
                else
                    trainResultViewController?.uploadTrainResultError(response1)
            }

            override fun onFail(errorCode: Int, errorMessage: String?) {
                var errorResponse = ErrorResponse()
                // For example, onFail(500, "timeout") reaches the view as errorCode "500" with
                // message "timeout".
                errorResponse.errorCode = errorCode.toString()
                errorResponse.errorMessage = errorMessage
                trainResultViewController?.uploadTrainResultError(errorResponse)
            }
        })
    }

    /**
     * 获取历史记录
     */
    fun getTrainHistoryList(storeKey: String, member_id: String) {
        // Lists the member's past training. Results reach only a presenter built with an
        // ITrainHistoryViewController.
        trainModel?.getTrainHistoryList(storeKey, member_id, object : TJDataResultListener {
            override fun onSuccess(response: String?) {
                var response1 = JsonUtils.json2Object(response, TrainHistory::class.java)
                // Any non-success code, not just a failed request, sends the parsed TrainHistory
                // to getTrainHistoryListError.
                if (response1.errorCode == HttpConstans.HttpResponse.responseCodeSuccess)
                    trainHistoryViewController?.getTrainHistoryListSuccess(response1)
                else
                    trainHistoryViewController?.getTrainHistoryListError(response1)
            }

            override fun onFail(errorCode: Int, errorMessage: String?) {
                var errorResponse = ErrorResponse()
                errorResponse.errorCode = errorCode.toString()
                errorResponse.errorMessage = errorMessage
                trainHistoryViewController?.getTrainHistoryListError(errorResponse)
            }
        })
    }

    /**
     * 获取历史记录详情
     */
    fun getTrainHistoryDetail(
            storeKey: String, member_id: String, trainResultId: String
    ) {
        // Requests one entry by trainResultId. Results reach only a presenter built with an
        // ITrainHistoryDetailViewController.
        trainModel?.getTrainHistoryDetail(
                storeKey
                , member_id, trainResultId
                , object : TJDataResultListener {
            override fun onSuccess(response: String?) {
                var response1 = JsonUtils.json2Object(response, TrainHistoryDetail::class.java)
                // The parsed TrainHistoryDetail goes to the success or the error callback by
                // errorCode alone, the same routing the other listeners use.
                if (response1.errorCode == HttpConstans.HttpResponse.responseCodeSuccess)
                    trainHistoryDetailViewController?.getTrainHistoryDetailSuccess(response1)
                else
                    trainHistoryDetailViewController?.getTrainHistoryDetailError(response1)
            }

            override fun onFail(errorCode: Int, errorMessage: String?) {
                var errorResponse = ErrorResponse()
                errorResponse.errorCode = errorCode.toString()
                errorResponse.errorMessage = errorMessage
                trainHistoryDetailViewController?.getTrainHistoryDetailError(errorResponse)
            }

        })
    }

}
