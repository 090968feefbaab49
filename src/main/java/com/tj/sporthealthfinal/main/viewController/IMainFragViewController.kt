/*
 * Callbacks a main-fragment view implements to receive the loaded remind data or the error that
 * replaced it.
 */
package com.tj.sporthealthfinal.main.viewController

import com.tj.androidres.entity.IErrorResponse
import com.tj.sporthealthfinal.entity.MainFragData

/**
 * 主界面模块的view信息
 */
interface IMainFragViewController {
    fun onGetRemindSuccess(mainFragData: MainFragData)

    fun onGetRemindError(errorResponse: IErrorResponse)


}
