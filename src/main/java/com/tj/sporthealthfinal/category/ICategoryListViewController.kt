/*
 * Callbacks for category loading: progress dialog hooks plus one success or one error report per
 * request.
 */
package com.tj.sporthealthfinal.category

import com.tj.androidres.entity.IErrorResponse
import com.tj.sporthealthfinal.common.IDialogController
import com.tj.sporthealthfinal.entity.Category

interface ICategoryListViewController: IDialogController {
    //获取目录列表成功
    fun getCategoryListSuccess(category: Category)
    //获取目录列表失败
    fun getCategoryListError(errorResponse: IErrorResponse)
}
