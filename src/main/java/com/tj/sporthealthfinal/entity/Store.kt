/*
 * Record for a shop or equipment seller, with type set to store or business as its comment says;
 * storeList holds the stores of a list response, each itself a Store.
 */
package com.tj.sporthealthfinal.entity

import com.tj.androidres.entity.ErrorResponse
import java.io.Serializable

/**
 * 功能：入驻的商铺的实体类
 */
class Store : ErrorResponse(), Serializable {
    /**主键*/
    var store_manage_id: String? = null
    /**商家名称*/
    var name: String? = null
    /**商家地址*/
    var address: String? = null
    /**商家简介*/
    var information: String? = null
    /**营业场所名称*/
    var business_name: String? = null
    /**经营范围*/
    var business: String? = null
    /**商家/店铺类型:store--店铺 business--器械*/
    var type: String? = null
    /**商家电话*/
    var tel: String? = null
    var storeList: ArrayList<Store>? = null
}
