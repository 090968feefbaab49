package com.tj.androidres.entity

/**
 * 用户信息
 */
class User : ErrorResponse() {
    /**
     * 会员唯一id
     */
    var member_id: String? = null

    var name: String? = null
    /**手机号码 String 手机注册*/
    var tel: String? = null

    /** 头像 String*/
    var head_portrait: String? = null
    /** 昵称 String*/
    var nickname: String? = null

    /** 生日 */
    var birthdate: String? = null
    /** 性别 String 1男 2女*/
    var sex: String? = null
    /**身高 String*/
    var height: String? = null
    /**体重 String*/
    var weight: String? = null

    /**门店id*/
    var storeKey: String? = null

    /**嵌套的客户信息*/
    var customerInfo: User? = null


    /**
     *返回性别汉字
     */
    fun getSexText(): String {
        // Any other code, including null, yields an empty string.
        var sexText = ""
        when (sex) {
            "1" -> sexText = "男"
            "2" -> sexText = "女"
            else -> {}
        }

        return sexText
    }


    /**
     * 返回性别英文 male / female，未知时为空串
     */
    fun getSexForYKB(): String {
        // This local shadows the sex property, so the when below must read this.sex.
        var sex = ""
        when (this.sex) {
            "1" -> sex = "male"
            "2" -> sex = "female"
        }
        return sex
    }
}
