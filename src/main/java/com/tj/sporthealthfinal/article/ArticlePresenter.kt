/*
 * Connects IArticleModel to the list screen. It shows the dialog, asks the model for one page,
 * parses the JSON reply into an Article and routes it to the success or error callback by its
 * errorCode. A transport failure becomes an ErrorResponse carrying the local network error code.
 */
package com.tj.sporthealthfinal.article

import com.tj.androidres.common.MessageFactory
import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.system.HttpConstans
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.entity.Article
import com.tj.sporthealthfinal.model.article.IArticleModel
import com.tj.sporthealthfinal.utils.TJDataResultListener

class ArticlePresenter {
    var articleModel: IArticleModel? = null
    var articleListViewController: IArticleListViewController? = null

    /**
     * Both collaborators are required here, though the fields stay nullable and are used through
     * safe calls.
     */
    constructor(articleModel: IArticleModel, iArticleListViewController: IArticleListViewController) {
        this.articleModel = articleModel
        this.articleListViewController = iArticleListViewController
    }

    fun getArticleList(categoryId: String?, pageNum: Int?) {
        articleListViewController?.showDialog()
        // The model takes the page number as a string.
        articleModel?.getArticleList(categoryId, pageNum.toString(), object : TJDataResultListener {
            override fun onSuccess(response: String?) {
                // The reply is parsed before its code is checked, because the code is read from
                // the parsed object.
                var article = JsonUtils.json2Object(response, Article::class.java)
                if (article.errorCode == HttpConstans.HttpResponse.responseCodeSuccess) {
                    articleListViewController?.getArticleListSuccess(article)
                } else {
                    // The parsed Article itself is passed as the error, since it carries the
                    // server's error fields.
                    articleListViewController?.getArticleListError(article)
                }
                // On success the dialog closes after the callback; on failure it closes before.
                articleListViewController?.dismissDialog()
            }

            override fun onFail(errorCode: Int, errorMessage: String?) {
                articleListViewController?.dismissDialog()
                val response = ErrorResponse()
                // onFail's own code and message are not passed on; the view receives only the
                // local network error code.
                response.errorCode = MessageFactory.nativeNetWorkErrorCode
                articleListViewController?.getArticleListError(response)
            }
        })
    }
}
