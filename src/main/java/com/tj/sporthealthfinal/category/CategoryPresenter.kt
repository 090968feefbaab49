/*
 * Fetches the child categories of a parent id through the category model and reports the outcome
 * to a list view controller, showing the controller's progress dialog while the request runs. The
 * listener's reply is parsed from JSON into a Category. A success error code goes to
 * getCategoryListSuccess, and any other code goes to getCategoryListError with that same parsed
 * object. Transport failures instead build a local ErrorResponse carrying the native network error
 * code.
 */
package com.tj.sporthealthfinal.category

import com.tj.androidres.common.MessageFactory
import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.system.HttpConstans
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.entity.Category
import com.tj.sporthealthfinal.model.category.ICategoryModel
import com.tj.sporthealthfinal.utils.TJDataResultListener

/**
 * 目录业务逻辑
 */
class CategoryPresenter(_categoryModel: ICategoryModel, _categoryListViewController: ICategoryListViewController) {

    private val categoryModel: ICategoryModel? = _categoryModel

    private val categoryListViewController: ICategoryListViewController? = _categoryListViewController

    /**
     * 根据父级categoryid获取子目录信息
     */
    fun getCategoryByParentId(categoryParentId: String) {
        categoryListViewController?.showDialog()
        categoryModel?.getCategoryByCategoryParentId(categoryParentId, object : TJDataResultListener {
            override fun onSuccess(result: String?) {
                var responeseData = JsonUtils.json2Object(result, Category::class.java)
                // Both branches dismiss the dialog after the controller is notified, while onFail
                // dismisses it before reporting the error.
                if (responeseData.errorCode == HttpConstans.HttpResponse.responseCodeSuccess) {
                    categoryListViewController?.getCategoryListSuccess(responeseData)
                } else {
                    categoryListViewController?.getCategoryListError(responeseData)
                }
                categoryListViewController?.dismissDialog()
            }

            override fun onFail(error_code: Int, error_msg: String?) {
                categoryListViewController?.dismissDialog()
                var errorRespone = ErrorResponse()
                errorRespone.errorCode = MessageFactory.nativeNetWorkErrorCode
                categoryListViewController?.getCategoryListError(errorRespone)
            }

        })
    }

}
