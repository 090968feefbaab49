/*
 * Boots the app process: onCreate publishes the application as a static singleton, then
 * initializes image loading, push, uploads, the scale SDK, shared resources, screen density, the
 * database helper and speech in a fixed sequence. The GreenDao setup keeps its database and
 * session in fields that callers read through getters. Code reading the companion properties must
 * run after onCreate, because they are lateinit and throw before assignment.
 */
package com.tj.sporthealthfinal.system

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.support.multidex.MultiDexApplication
import android.util.Log

import cn.jpush.android.api.JPushInterface

import com.facebook.drawee.backends.pipeline.Fresco
import com.dravanex.qnble.utils.QNLogUtils
import com.tj.androidres.BaiduTTSUtilsSingleton
import com.tj.androidres.db.DatabaseHelper
import com.tj.androidres.system.ResApplication
import com.tj.androidres.utils.DensityUtil
import com.tj.sporthealthfinal.newBalance.dao.DaoMaster
import com.tj.sporthealthfinal.newBalance.dao.DaoSession
import com.yolanda.health.qnblesdk.listener.QNResultCallback
import com.yolanda.health.qnblesdk.out.QNBleApi

import net.gotev.uploadservice.UploadService

open class MyApplication : MultiDexApplication() {
    private var mDaoSession: DaoSession? = null
    private var sqLiteDatabase: SQLiteDatabase? = null

    override fun onCreate() {
        super.onCreate()
        // Set first so that later startup code, such as initGreenDao which reads
        // MyApplication.instance, can reach the application statically.
        instance = this
        mContext = this.applicationContext
        Fresco.initialize(this)
        //极光推送初始化
        JPushInterface.init(this)
        JPushInterface.setDebugMode(true)
        UploadService.NAMESPACE = "net.gotev.uploadservice"
        // This assignment replaces the value set on the line above, so upload requests use this
        // namespace.
        UploadService.NAMESPACE = "com.tj.sporthealthtest"
        initYKB()
        //app 数据初始化
        ResApplication.getInstance().setApplication(this)
        ResApplication.getInstance().setmContext(this)
        DensityUtil.setDensity(this,360f)
        DatabaseHelper(this)
        Singleton.ttsController=BaiduTTSUtilsSingleton.getInstance()
        // The controller is stored in Singleton before init, so every other reader gets this same
        // instance.
        Singleton.ttsController?.init(this)

    }

    fun initYKB(){
        //关闭log
        QNLogUtils.setLogEnable(false)
        //初始化SDK
        QNBleApi.getInstance(this).initSdk("123456789", "file:///android_asset/123456789.qn", object : QNResultCallback {
            override fun onResult(code: Int, msg: String?) {
                Log.d("BaseApplication","初始化文件"+msg)
            }

        });
    }


    /**
     * Returns null until initGreenDao has stored a session.
     */
    fun getmDaoSession(): DaoSession? {
        return mDaoSession
    }

    fun getSqLiteDatabase(): SQLiteDatabase? {
        return sqLiteDatabase
    }

    // GreenDao的初始化操作
    private fun initGreenDao() {
        // DevOpenHelper creates or opens pplibrary.db, and DaoMaster wraps its writable database
        // to produce the session.
        val devOpenHelper = DaoMaster.DevOpenHelper(MyApplication.instance, "pplibrary.db")
        sqLiteDatabase = devOpenHelper.writableDatabase
        val daoMaster = DaoMaster(sqLiteDatabase)
        mDaoSession = daoMaster.newSession()
    }

    companion object {
        lateinit var mContext: Context
            private set
        lateinit var instance: MyApplication
            private set

    }


}
