/*
 * Callbacks the GI search presenter uses to report a result page or an error, plus the dialog
 * controls it inherits.
 */
package com.tj.sporthealthfinal.gi

import com.tj.androidres.entity.IErrorResponse
import com.tj.sporthealthfinal.common.IDialogController
import com.tj.sporthealthfinal.entity.GISearchResultData

interface IGISearchResultViewController : IDialogController {

    fun onGetGISearchResultSuccess(giSearchResultData: GISearchResultData)
    fun onGetGISearchResultError(errorResponse: IErrorResponse)


}
