/*
 * Declares the two callbacks for uploading a training result, both of which receive an
 * ErrorResponse.
 */
package com.tj.sporthealthfinal.sportcourse.view

import com.tj.androidres.entity.ErrorResponse

interface ITrainResultViewController {
    fun uploadTrainResultSuccess(iErrorResponse: ErrorResponse)

    fun uploadTrainResultError(iErrorResponse: ErrorResponse)
}
