/*
 * Callbacks an update screen implements to receive the fetched app version or the error from
 * fetching it.
 */
package com.tj.sporthealthfinal.main.viewController

import com.tj.androidres.entity.IErrorResponse
import com.tj.sporthealthfinal.entity.AppVersion

/**
 * 更新相关页面的业务逻辑接口
 */
interface IUpdateViewController {
    fun getAppVersionSuccess(appVersion: AppVersion)

    fun getAppVersionError(iErrorResponse: IErrorResponse)
}
