/*
 * Callback pair through which a YKBPresenter reports how an upload ended.
 */
package com.tj.sporthealthfinal.YKB

import com.tj.androidres.entity.IErrorResponse

/**
 * 上传云康宝数据
 */
interface IYKBDataViewController {

    fun uploadYKBDataSuccess()

    fun uploadYKBDataError(iErrorResponse: IErrorResponse)
}
