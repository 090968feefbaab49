/*
 * Models an article as an ErrorResponse subclass that is also Serializable, so it can be passed or
 * stored in serialized form.
 */
package com.tj.sporthealthfinal.entity

import com.tj.androidres.entity.ErrorResponse

import java.io.Serializable
import java.util.ArrayList

class Article : ErrorResponse(), Serializable {

    var basicId: String? = null       //文章ID
    var articleAuthor: String? = null//文章作者
    var basicTitle: String? = null //文章标题
    var articleUrl: String? = null //文章地址
    var basicThumbnails: String? = null //文章小图
    var basicDatetime: String? = null //更新时间
    var articleBasicid: String? = null //专栏文章关联文章的ID

    /**
     * Nested entries are Articles too, so each may carry its own articleList.
     */
    var articleList: ArrayList<Article>? = null
}
