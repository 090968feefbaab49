/*
 * Models a category as a Serializable ErrorResponse that nests child categories in columnList and
 * its articles in articlesList, forming a tree of Category and Article objects.
 */
package com.tj.sporthealthfinal.entity

import com.tj.androidres.entity.ErrorResponse

import java.io.Serializable
import java.util.ArrayList

class Category : ErrorResponse(), Serializable {

    //  columnList: 专栏集合
    var columnList: ArrayList<Category>? = null
    //    Id
    var categoryId: String? = null
    //    父级Id
    var categoryParentId: String? = null
    //    标题
    var categoryTitle: String? = null
    //    专栏小标
    var categorySmallimg: String? = null
    //    articlesList: 文章列表
    var articlesList: ArrayList<Article>? = null

}
