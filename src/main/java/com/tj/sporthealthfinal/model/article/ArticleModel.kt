/*
 * Requests one page of articles for a category by posting the category id and page number to the
 * article list endpoint, then hands the caller's listener to the helper that sent it.
 */
package com.tj.sporthealthfinal.model.article

import com.tj.androidres.system.HttpConstans
import com.tj.androidres.system.ParamsConstans
import com.tj.sporthealthfinal.system.MyApplication
import com.tj.sporthealthfinal.utils.TJDataResultListener
import com.tj.sporthealthfinal.utils.TJNetwokingUtils

class ArticleModel : IArticleModel {
    override fun getArticleList(
        categoryId: String?,
        pageNum: String?,
        tjDataResultListener: TJDataResultListener
    ) {
        val tjNetwokingUtils = TJNetwokingUtils()
        // Both values are nullable; a null is still stored under its key.
        val map = HashMap<String, String?>()
        map[ParamsConstans.ArticleListParams.PARAM_CATEGORY_ID] = categoryId
        map[ParamsConstans.ArticleListParams.PARAM_PAGE_NUM] = pageNum
        tjNetwokingUtils.doPostStringRequest(
            MyApplication.mContext,
            HttpConstans.BASE_URL + HttpConstans.ARTICLE_LIST,
            map
        )
        tjNetwokingUtils.setDataResultListener(tjDataResultListener)
    }

}
