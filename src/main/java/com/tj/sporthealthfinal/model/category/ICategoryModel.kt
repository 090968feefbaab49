/*
 * Contract for loading the child categories of a parent category through a listener.
 */
package com.tj.sporthealthfinal.model.category

import com.tj.sporthealthfinal.utils.TJDataResultListener

interface ICategoryModel {
    // 分类列表
    fun getCategoryByCategoryParentId(
        categoryParentId: String,
        tjDataResultListener: TJDataResultListener
    )
}
