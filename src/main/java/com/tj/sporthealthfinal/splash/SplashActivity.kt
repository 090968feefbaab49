/*
 * Splash screen that picks the first real screen after a one-second delay. onCreate records
 * connectivity, reads the cached store key and user from the user-info preferences, builds the
 * handler and then posts the delayed message. When the message arrives, a missing guide flag leads
 * to BinnerActivity. With the flag, a network and a non-empty store key, it leads to MainActivity,
 * and otherwise it leads to LoginActivity.
 */
package com.tj.sporthealthfinal.splash

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import com.tj.androidres.entity.User
import com.tj.androidres.system.SPConstans
import com.tj.lib.tjdatacenter.TJSharedPreferencesUtil
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.login.LoginActivity
import com.tj.sporthealthfinal.main.MainActivity
import com.tj.sporthealthfinal.splash.Binner.BinnerActivity
import com.tj.sporthealthfinal.system.Singleton

import pub.devrel.easypermissions.EasyPermissions

/**
 *  闪屏页
 */
class SplashActivity : AppCompatActivity ()  , EasyPermissions.PermissionCallbacks{
    /**
     * Delivers the delayed jump message. onDestroy clears it.
     */
    var handler: Handler? = null//定时器
    var sharedPreferences: SharedPreferences?=null
    var spUtils:TJSharedPreferencesUtil? = null
    /**
     * Only the exact string "true" counts as having seen the guide pages.
     */
    var isIndex :String? = null//是否看过引导页的key
    var storeKey :String? = null//storeKey
    var user :User? = null//用户信息
    /**
     * Read once in onCreate, so a network change during the one-second wait is not seen.
     */
    var isConnectNet :Boolean? = null
    var splashPresenter: SplashPresenter? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        //获取当前网络状态
        isConnectNet = isNetworkConnected(this.baseContext)

        //设置透明装态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView = window.decorView
            // Lays the content out behind the status bar, which is then made transparent.
            val option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            decorView.systemUiVisibility = option
            window.statusBarColor = Color.TRANSPARENT
        }
        // The cache must be read and the handler built before startJump. Otherwise the message
        // would find no store key, or handler would be null and nothing would be posted.
        initUserInfoCache()
        initHandler()
        startJump()
    }

    fun initHandler() {
        handler = object : Handler() {
            override fun handleMessage(msg: Message?) {
                super.handleMessage(msg)

                // A single intent whose target class is chosen by the branches below.
                val intent = Intent()
                //判断是否看过引导页面，然后选择跳转
                sharedPreferences = getSharedPreferences("isIndex", Context.MODE_PRIVATE)
                isIndex = sharedPreferences?.getString("isIndex", "").toString()
                Log.e("是否看过引导",isIndex)
                // Example: the flag is "true" and a network is connected. An empty store key goes
                // to LoginActivity. A non-empty key copies the key and user into Singleton and
                // goes to MainActivity.
                if (isIndex.equals("true")){
                    if (isConnectNet!!) {//如果有网络跳转判断用户是否登录
                        if (storeKey == null || storeKey.equals("")) {
                            intent.setClass(this@SplashActivity, LoginActivity::class.java)
                        } else {//有storeKey 自动登录
                            Singleton.storeKey = storeKey!!
                            Singleton.user = user!!
                            intent.setClass(this@SplashActivity, MainActivity::class.java)
                        }
                    } else {//无网络跳转登录
                        intent.setClass(this@SplashActivity, LoginActivity::class.java)
                    }
                }else{
                    intent.setClass(this@SplashActivity, BinnerActivity::class.java)
                }
                startActivity(intent)
                // Finishing keeps Back on the next screen from returning to the splash.
                finish()
            }
        }

    }


    /**
     * 初始化缓存的数据
     */
    fun initUserInfoCache() {
        //初始化userinfo
        spUtils = TJSharedPreferencesUtil(this, SPConstans.SPFILE.SPFILE_USERINFO)
        // The empty default makes a missing key read as "", which the handler treats like null and
        // sends to login.
        storeKey = this.spUtils?.getValue(SPConstans.SPKEY.SPKEY_STOREKEY, "") as String
        val user_json = this.spUtils?.getValue(SPConstans.SPKEY.SPKEY_USERINFO, "") as String
        user = JsonUtils.json2Object(user_json, User::class.java)

    }


    /**
     * 开始定时器跳转
     */
    fun startJump() {
        // The message code 0 is ignored, because handleMessage reacts to any message after the
        // 1000 ms delay.
        handler?.sendEmptyMessageDelayed(0,1000)
    }

    override fun onDestroy() {
        // A null token removes every pending message, so closing the splash early stops the
        // delayed jump from opening another screen.
        handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }


    //EasyPermissions
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the results to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>?) {
        //权限确认
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>?) {
        //权限拒绝
    }


    /**
     * 判断网络情况
     * @param context 上下文
     * @return false 表示没有网络 true 表示有网络
     */
    fun isNetworkConnected(context: Context?): Boolean {
        // A null context counts as no network.
        if (context != null) {
            // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            val connectivityManager = context
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // 获取NetworkInfo对象
            val networkInfo = connectivityManager.activeNetworkInfo ?: return false
            // 判断当前网络是否已经连接
            return networkInfo.isAvailable
        }
        return false
    }
}
