package com.tj.sporthealthfinal.model.YKB

import com.tj.sporthealthfinal.utils.TJDataResultListener

/**
 * Sends seven days of blood-pressure and heart-rate readings. storeKey and memberId are passed
 * apart from params and are not listed among its keys.
 */
interface IYKBDataModel {
    /**
     *上传YKB数据
     * @param storeKey 家人id
     * @param memberId 当前用户id
     * @param params 健康数据参数
     *  openid	String	openid
     *  heightArr	Array	用户7天的高压数据
     *  heightTimeArr	Array	用户7天高压数据对应的时间
     *  lowArr	Array	用户7天的低压数据
     *  lowTimeArr	Array	用户7天低压数据对应的时间
     *  rateArr	Array	用户7天的心率数据
     *  rateTimeArr	Array	用户7天心率数据对应的时间
     *  bloodStatus	String	血压结果
     *  rateStatus	String	心率结果
     *  testDiff	String	检测时间相差
     *  mac	String	手机对应mac地址
     * @param tjDataResultListener 数据返回回调
     */
    fun uploadYKBData(storeKey: String, memberId: String, params: HashMap<String, String>, tjDataResultListener: TJDataResultListener)
}
