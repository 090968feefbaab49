/*
 * Main screen view contract: inherits dialog control from IDialogController and receives the
 * initial main data or its load error.
 */
package com.tj.sporthealthfinal.main.viewController

import com.tj.androidres.entity.IErrorResponse
import com.tj.sporthealthfinal.common.IDialogController
import com.tj.sporthealthfinal.entity.MainData

/**
 * 主界面
 */
interface IMainViewController : IDialogController {

    fun onInitMainDataSuccess(mainData: MainData)

    fun onInitMainDataError(errorResponse: IErrorResponse)

}
