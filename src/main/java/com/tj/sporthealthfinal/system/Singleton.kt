/*
 * Process-wide in-memory cache for the current user, course classifications, download link and
 * speech controller; only storeKey is also persisted, into the user-info preferences file.
 */
package com.tj.sporthealthfinal.system

import com.tj.androidres.BaiduTTSUtilsSingleton
import com.tj.androidres.entity.User
import com.tj.androidres.system.ResApplication
import com.tj.androidres.system.SPConstans
import com.tj.lib.tjdatacenter.TJSharedPreferencesUtil
import com.tj.sporthealthfinal.entity.SportCourseClassify

import java.util.ArrayList

import kotlin.properties.Delegates

/**
 * 应用级数据缓存
 */
object Singleton {


    var user: User? =null

    var courseClassifyList: ArrayList<SportCourseClassify>? =null


    /**
     * api缓存
     */
    var downloadApkUrlCache: String? =null//app下载链接

    var ttsController: BaiduTTSUtilsSingleton? =null


    /*更新数据缓存到SP*/
    var storeKey:String by Delegates.observable("") { property, oldValue, newValue ->
        TJSharedPreferencesUtil(ResApplication.getInstance().getmContext(),SPConstans.SPFILE.SPFILE_USERINFO).putValue(SPConstans.SPKEY.SPKEY_STOREKEY, newValue)
    }

    /*清空缓存*/
    fun cleanCache(){
        // Assigning through the delegate also writes the empty key to preferences.
        storeKey=""
        user=null
    }


}
