/*
 * Sends training-session requests to the server: uploading a session's result, listing past
 * sessions and fetching one past session. Each method joins HttpConstans.BASE_URL with its
 * endpoint path and copies its string arguments into a map under the matching ParamsConstans keys.
 * It posts the map through a new TJNetwokingUtils with the application context, then registers the
 * caller's listener on that instance. Nothing is stored in the class, so one TrainModel can serve
 * any number of calls.
 */
package com.tj.sporthealthfinal.model.course

import com.tj.androidres.system.HttpConstans
import com.tj.androidres.system.ParamsConstans
import com.tj.sporthealthfinal.system.MyApplication
import com.tj.sporthealthfinal.utils.TJDataResultListener
import com.tj.sporthealthfinal.utils.TJNetwokingUtils

class TrainModel : ITrainModel {
    override fun uploadTrainResult(storeKey: String,
                                   member_id: String,
                                   courseName: String,
                                   completion: String,
                                   trainTime: String,
                                   description: String, tjDataResultListener: TJDataResultListener) {
        TJNetwokingUtils().apply {
            val url = HttpConstans.BASE_URL + HttpConstans.UPLOAD_COURSE_RESULT
            // The six arguments map one-to-one onto six keys, and each value is stored even when
            // it is empty.
            val params: HashMap<String, String> = HashMap<String, String>().apply {
                this[ParamsConstans.UploadCourseResultParams.PARAM_STORE_KEY] = storeKey
                this[ParamsConstans.UploadCourseResultParams.PARAM_MEMBER_ID] = member_id
                this[ParamsConstans.UploadCourseResultParams.PARAM_COURSE_NAME] = courseName
                this[ParamsConstans.UploadCourseResultParams.PARAM_COMPLETION] = completion
                this[ParamsConstans.UploadCourseResultParams.PARAM_TRAIN_TIME] = trainTime
                this[ParamsConstans.UploadCourseResultParams.PARAM_DESCRIPTION] = description
            }

            this.doPostStringRequest(MyApplication.mContext, url, params)
            this.setDataResultListener(tjDataResultListener)
        }
    }

    override fun getTrainHistoryList(storeKey: String, member_id: String, tjDataResultListener: TJDataResultListener) {
        TJNetwokingUtils().apply {
            val url = HttpConstans.BASE_URL + HttpConstans.GET_TRAI_HISTORY_LIST
            // Only the store key and member id go into this request, and no paging values are
            // sent.
            val params: HashMap<String, String> = HashMap<String, String>().apply {
                this[ParamsConstans.GetTrainHistory.PARAM_STORE_KEY] = storeKey
                this[ParamsConstans.GetTrainHistory.PARAM_MEMBER_ID] = member_id
            }
            this.doPostStringRequest(MyApplication.mContext, url, params)
            this.setDataResultListener(tjDataResultListener)
        }
    }

    override fun getTrainHistoryDetail(storeKey: String,
                                       member_id: String,
                                       trainResultId: String, tjDataResultListener: TJDataResultListener) {
        // Each call creates its own networking object, so the listener of one detail request
        // cannot replace the listener of another.
        TJNetwokingUtils().apply {
            val url = HttpConstans.BASE_URL + HttpConstans.GET_TRAIN_HISTORY_DETAIL
            val params: HashMap<String, String> = HashMap<String, String>().apply {
                this[ParamsConstans.GetTrainHistoryDetail.PARAM_STORE_KEY] = storeKey
                this[ParamsConstans.GetTrainHistoryDetail.PARAM_MEMBER_ID] = member_id
                this[ParamsConstans.GetTrainHistoryDetail.PARAM_TRAIN_RESULT_ID] = trainResultId
            }

            this.doPostStringRequest(MyApplication.mContext, url, params)
            // The listener is registered after the post, on the same instance, just as in the
            // other two methods.
            this.setDataResultListener(tjDataResultListener)
        }
    }
}
