package com.tj.sporthealthfinal.store

import com.tj.androidres.entity.IErrorResponse
import com.tj.sporthealthfinal.common.IDialogController
import com.tj.sporthealthfinal.entity.Store

/**
 * 功能：门店视图控制器
 */

interface IStoreListViewController : IDialogController {
    /**
     * 功能：获取门店列表成功
     */
    fun getStoreListSuccess(store: Store)

    /**
     * 功能：获取门店列表失败
     */
    fun getStoreListError(iErrorResponse: IErrorResponse)
}
