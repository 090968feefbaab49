/*
 * Contract for fetching one page of a category's articles through a listener.
 */
package com.tj.sporthealthfinal.model.article

import com.tj.sporthealthfinal.utils.TJDataResultListener

interface IArticleModel {
    fun getArticleList(categoryId: String?, pageNum: String?, tjDataResultListener: TJDataResultListener
    )
}
