/*
 * Callbacks a view implements to receive an article list result or error, plus inherited dialog
 * control.
 */
package com.tj.sporthealthfinal.article

import com.tj.androidres.entity.IErrorResponse
import com.tj.sporthealthfinal.common.IDialogController
import com.tj.sporthealthfinal.entity.Article

interface IArticleListViewController : IDialogController {

    fun getArticleListSuccess(article: Article)

    fun getArticleListError(errorResponse: IErrorResponse)


}
