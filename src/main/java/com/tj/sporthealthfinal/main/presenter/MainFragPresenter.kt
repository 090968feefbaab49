/*
 * Loads the home-page reminder data for a member through the main-fragment model and reports the
 * result to the view controller. When the transport succeeds, the body is parsed into
 * MainFragData, and its errorCode picks the success or the error callback. When the transport
 * fails, an ErrorResponse carrying only the library's native network error code is produced. Model
 * and controller are fixed at construction, and either callback is skipped when the controller is
 * null.
 */
package com.tj.sporthealthfinal.main.presenter

import com.tj.androidres.common.MessageFactory
import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.system.HttpConstans
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.entity.MainFragData
import com.tj.sporthealthfinal.main.viewController.IMainFragViewController
import com.tj.sporthealthfinal.model.mainFrag.IMainFragModel
import com.tj.sporthealthfinal.utils.TJDataResultListener

class MainFragPresenter(mainFragModel: IMainFragModel,mainFragViewController: IMainFragViewController) {


    private var mainFragModel:IMainFragModel? = null

    private var mainFragViewController:IMainFragViewController? = null


    init {
        this.mainFragModel = mainFragModel
        this.mainFragViewController = mainFragViewController
    }


    /**
     * 获取首页提醒
     */
    fun getRemind(memberId:String,storeKey:String)
    {
        mainFragModel?.let {
            it.getMainFragData(memberId,storeKey,object :TJDataResultListener{
                override fun onSuccess(response: String?) {
                    // A server-side failure still arrives here, so the errorCode comparison, not
                    // the listener method, decides which view callback runs.
                    val response = JsonUtils.json2Object(response,MainFragData::class.java)
                    if(response.errorCode == HttpConstans.HttpResponse.responseCodeSuccess)
                    {
                        mainFragViewController?.let {
                            it.onGetRemindSuccess(response)
                        }
                    }
                    else
                    {
                        mainFragViewController?.let {
                            it.onGetRemindError(response)
                        }
                    }
                }

                // The received errorCode and errorMessage are discarded, so the view only sees the
                // generic network error code, with no message set.
                override fun onFail(errorCode: Int, errorMessage: String?) {
                    val errorResponse = ErrorResponse()
                    errorResponse.errorCode = MessageFactory.nativeNetWorkErrorCode
                    mainFragViewController?.let {
                        it.onGetRemindError(errorResponse)
                    }
                }
            })
        }
    }

}
