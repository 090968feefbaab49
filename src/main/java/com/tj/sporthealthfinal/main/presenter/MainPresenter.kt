/*
 * Drives the main screen's startup work through the home model: loading home data, checking the
 * server's app version, and registering a push registration ID with the server. Which view
 * receives results depends on the constructor used. One sets the main-screen controller, another
 * sets the update controller, and the third sets neither, so each method skips the view callbacks
 * whose controller was not supplied. Home data shows a dialog before the request and dismisses it
 * in both outcomes. Version checks report only to the update controller, and the registration call
 * only logs.
 */
package com.tj.sporthealthfinal.main.presenter

import android.util.Log
import com.tj.androidres.common.MessageFactory
import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.system.HttpConstans
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.entity.AppVersion
import com.tj.sporthealthfinal.entity.MainData
import com.tj.sporthealthfinal.main.viewController.IMainViewController
import com.tj.sporthealthfinal.main.viewController.IUpdateViewController
import com.tj.sporthealthfinal.model.home.IHomeModel
import com.tj.sporthealthfinal.utils.TJDataResultListener

class MainPresenter {

    private var homeModel:IHomeModel? = null

    private var mainViewController:IMainViewController? = null

    private var updateViewController:IUpdateViewController? = null

    /**
     * With this constructor only initMainData reaches a view. getAppVersion still sends its
     * request, but its results are dropped because updateViewController stays null.
     */
    constructor(iHomeModel: IHomeModel,iMainViewController: IMainViewController)
    {
        this.homeModel = iHomeModel
        this.mainViewController = iMainViewController
    }


    constructor(iHomeModel: IHomeModel,iUpdateViewController: IUpdateViewController)
    {
        this.homeModel = iHomeModel
        this.updateViewController = iUpdateViewController
    }

    /**
     * With neither controller set, saveJPushRegistrationID is the only method whose full effect
     * does not depend on a view.
     */
    constructor(iHomeModel: IHomeModel)
    {
        this.homeModel = iHomeModel
    }


    /**
     * 初始化主界面数据
     */
    fun initMainData(memberId:String,storeKey:String)
    {
        // The dialog is shown before the request and hidden again in both onSuccess and onFail, so
        // each completed request pairs one show with one dismiss.
        mainViewController?.let {
            it.showDialog()
        }
        homeModel?.let {
            it.getHomeData(memberId,storeKey,object : TJDataResultListener {
                override fun onSuccess(response: String?) {
                    val response = JsonUtils.json2Object(response,MainData::class.java)
                    if(response.errorCode == HttpConstans.HttpResponse.responseCodeSuccess)
                    {
                        mainViewController?.let {
                            it.onInitMainDataSuccess(response)
                        }
                    }
                    else
                    {
                        mainViewController?.let {
                            it.onInitMainDataError(response)
                        }
                    }
                    // Here dismissal comes after the result callback, while onFail dismisses first
                    // and then reports the error.
                    mainViewController?.let {
                        it.dismissDialog()
                    }
                }

                override fun onFail(errorCode: Int, errorMessage: String?) {
                    mainViewController?.let {
                        it.dismissDialog()
                    }
                    val errorResponse = ErrorResponse()
                    // The received code and message are dropped, and the view gets only the
                    // generic native network error code.
                    errorResponse.errorCode = MessageFactory.nativeNetWorkErrorCode
                    mainViewController?.let {
                        it.onInitMainDataError(errorResponse)
                    }
                }
            })
        }
    }


    /**
     * 获取服务器版本信息
     */
    fun getAppVersion()
    {
        homeModel?.let {
            it.checkedAppVersion(object : TJDataResultListener {
                // No dialog is shown for the version check, and a non-success errorCode from the
                // server still reaches getAppVersionError along with the parsed AppVersion.
                override fun onSuccess(response: String?) {
                    val response = JsonUtils.json2Object(response,AppVersion::class.java)

                    if(response.errorCode == HttpConstans.HttpResponse.responseCodeSuccess)
                    {
                        updateViewController?.let {
                            it.getAppVersionSuccess(response)
                        }
                    }
                    else
                    {
                        updateViewController?.let {
                            it.getAppVersionError(response)
                        }
                    }


                }

                override fun onFail(errorCode: Int, errorMessage: String?) {
                    val errorResponse = ErrorResponse()
                    errorResponse.errorCode = MessageFactory.nativeNetWorkErrorCode
                    updateViewController?.let {
                        it.getAppVersionError(errorResponse)
                    }
                }
            })
        }
    }


    /**
     * 保存极光ID
     */
    fun saveJPushRegistrationID(member_id:String,storeKey:String,registrationID:String)
    {
        homeModel?.let{
            it.saveJPushRegistrationID(member_id,storeKey,registrationID,object : TJDataResultListener{
                override fun onSuccess(response: String?) {
                   // Both outcomes are only logged at error level. The caller gets no result, and
                   // the response body is ignored.
                   Log.e("提示","服务器注册极光id成功")
                }

                override fun onFail(errorCode: Int, errorMessage: String?) {
                    Log.e("提示","服务器注册极光id失败")
                }
            })
        }
    }

}
