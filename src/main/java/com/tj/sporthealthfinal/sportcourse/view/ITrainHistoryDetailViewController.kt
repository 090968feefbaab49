/*
 * Declares the callbacks a training-history detail screen implements: one takes the loaded
 * TrainHistoryDetail, the other an ErrorResponse.
 */
package com.tj.sporthealthfinal.sportcourse.view

import com.tj.androidres.entity.ErrorResponse
import com.tj.sporthealthfinal.entity.TrainHistoryDetail

interface ITrainHistoryDetailViewController {
    fun getTrainHistoryDetailSuccess(th:TrainHistoryDetail)

    fun getTrainHistoryDetailError(iErrorResponse: ErrorResponse)
}
