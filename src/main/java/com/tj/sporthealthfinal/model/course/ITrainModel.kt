/*
 * Contract for uploading one finished training session and for reading a member's training
 * history, either as a list or as one entry, with results going to the listener.
 */
package com.tj.sporthealthfinal.model.course

import com.tj.sporthealthfinal.utils.TJDataResultListener

/**
 * Every parameter except the listener is a String, so the caller must format numeric values such
 * as completion or trainTime before passing them.
 */
interface ITrainModel {
    //上传课程结果
    fun uploadTrainResult(storeKey: String,
                          member_id: String,
                          courseName: String,
                          completion: String,
                          trainTime: String,
                          description: String, tjDataResultListener: TJDataResultListener)

    fun getTrainHistoryList(storeKey: String,
                            member_id: String, tjDataResultListener: TJDataResultListener)

    fun getTrainHistoryDetail(storeKey: String,
                              member_id: String,
                              trainResultId: String, tjDataResultListener: TJDataResultListener)
}
