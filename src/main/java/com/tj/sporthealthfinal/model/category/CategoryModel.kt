/*
 * Fetches the categories under a parent category by posting its id to the column list endpoint,
 * then attaching the caller's listener to the helper that sent the request.
 */
package com.tj.sporthealthfinal.model.category

import com.tj.androidres.system.HttpConstans
import com.tj.androidres.system.ParamsConstans
import com.tj.sporthealthfinal.system.MyApplication
import com.tj.sporthealthfinal.utils.TJDataResultListener
import com.tj.sporthealthfinal.utils.TJNetwokingUtils

class CategoryModel : ICategoryModel {
    override fun getCategoryByCategoryParentId(
        categoryParentId: String,
        tjDataResultListener: TJDataResultListener
    ) {
        // A new helper per call means each request keeps its own listener.
        val tjNetwokingUtils = TJNetwokingUtils()
        val map = HashMap<String, String?>()
        map[ParamsConstans.CategoryListParams.PARAM_CATEGORY_PARENT_ID] = categoryParentId
        tjNetwokingUtils.doPostStringRequest(
            MyApplication.mContext,
            HttpConstans.BASE_URL + HttpConstans.COLUMN_LIST,
            map
        )
        tjNetwokingUtils.setDataResultListener(tjDataResultListener)
    }

}
