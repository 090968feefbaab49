/*
 * Fetches the store list for a member through the store model and reports it to the store list
 * view controller. Both collaborators are non-null vals fixed at construction. getStoreList shows
 * the dialog and parses a successful reply into Store. It sends that Store to getStoreListSuccess
 * when its errorCode equals the HTTP success code, or to getStoreListError otherwise. A model
 * failure is reported as an ErrorResponse with the local network error code.
 */
package com.tj.sporthealthfinal.store

import com.tj.androidres.common.MessageFactory
import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.entity.IErrorResponse
import com.tj.androidres.system.HttpConstans
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.entity.Store
import com.tj.sporthealthfinal.model.store.IStoreModel
import com.tj.sporthealthfinal.utils.TJDataResultListener

/**
 * 功能：门店表现层
 */

class StorePresenter(iStoreModel: IStoreModel, iStoreListViewController: IStoreListViewController) {
    //todo>>>>>门店model
    val storeModel: IStoreModel = iStoreModel
    //todo>>>>>门店列表的视图控制器
    val storeListViewController: IStoreListViewController = iStoreListViewController

    /**
     * 功能：获取门店列表
     */
    fun getStoreList(member_id: String, storeKey: String) {
        //todo>>>>>>>开始显示获取的progressor
        this.storeListViewController.showDialog()
        this.storeModel.getStoreList(member_id, storeKey, object : TJDataResultListener {
            override fun onSuccess(response: String?) {
                val store = JsonUtils.json2Object(response, Store::class.java)
                if (store.errorCode == HttpConstans.HttpResponse.responseCodeSuccess) {
                    this@StorePresenter.storeListViewController.getStoreListSuccess(store)
                } else {
                    // A parsed Store with a non-success errorCode is itself passed as the error
                    // response.
                    this@StorePresenter.storeListViewController.getStoreListError(store)
                }
                //todo>>>>>>>>>>>>隐藏获取的progressor
                this@StorePresenter.storeListViewController.dismissDialog()
            }

            // Unlike the success path, this path dismisses the dialog before the error callback
            // runs.
            override fun onFail(errorCode: Int, errorMessage: String?) {
                //todo>>>>>>>>>>>>失败了要隐藏获取的progressor
                this@StorePresenter.storeListViewController.dismissDialog()
                val errorRes = ErrorResponse()
                errorRes.errorCode = MessageFactory.nativeNetWorkErrorCode
                this@StorePresenter.storeListViewController?.getStoreListError(errorRes as IErrorResponse)
            }
        })
    }
}
