/*
 * Contract for the home screen's network calls; each method returns nothing and reports its
 * outcome through the given TJDataResultListener.
 */
package com.tj.sporthealthfinal.model.home

import com.tj.sporthealthfinal.utils.TJDataResultListener

interface IHomeModel {
    /**
     * 获取首页数据
     */
    fun getHomeData(memberId: String, storeKey: String, tjDataResultListener: TJDataResultListener)

    /**
     * 保存registration id
     */
    fun saveJPushRegistrationID(member_id: String, storeKey: String, registration_id: String, tjDataResultListener: TJDataResultListener)

    /**
     * 检测app版本
     */
    fun checkedAppVersion(tjDataResultListener: TJDataResultListener)


}
