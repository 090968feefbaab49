/*
 * Declares the callbacks a training-history list screen implements: one takes the loaded
 * TrainHistory, the other an ErrorResponse.
 */
package com.tj.sporthealthfinal.sportcourse.view

import com.tj.androidres.entity.ErrorResponse
import com.tj.sporthealthfinal.entity.TrainHistory

interface ITrainHistoryViewController {

    fun getTrainHistoryListSuccess(th:TrainHistory)

    fun getTrainHistoryListError(iErrorResponse: ErrorResponse)
}
