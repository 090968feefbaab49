/*
 * String keys for values passed when jumping between pages, plus one numeric result code for the
 * store list. A sending page and a receiving page must use the same constant so their values
 * match.
 */
package com.tj.androidres.system

/***
 *  跳转页面传值 常量类
 */
class IntentKeyConstans {

    /**
     * Companion members act as class-level constants, read as IntentKeyConstans.key_tel without an
     * instance; being plain val rather than const val, Java callers reach them through Companion
     * getters.
     */
    companion object {
        /** 手机号码*/
        val key_tel = "key_tel"
        /** 密码*/
        val key_password = "key_password"
        /** 生日*/
        val key_birthday = "key_birghday"
        /** 性别*/
        val key_sex = "key_sex"
        /**  验证码*/
        val key_smscode = "key_smscode"
        /** 验证码类型 */
        val key_smstype = "key_smstype"

        /** 活动id*/
        val key_motionId = "key_motionId"
        /** 报告 类型*/
        val key_report_type = "key_report_type"
        /** 报告*/
        val key_report = "key_report"
        /**日程类型 */
        val key_schedulType = "schedulType"
        /** 文章链接*/
        val key_article_url = "key_article_url"

        /**  体征类型*/
        val key_category = "key_category"

        /**  门店对象*/
        val key_store = "key_store"

        /**设备类型*/
        val key_device_type = "key_device_type"

        /** 课程*/
        val key_course = "key_course"
        /** 课程类型*/
        val key_course_type = "key_course_type"
        /** 课程详情列表*/
        val key_course_detail_list = "key_course_detail_list"

        /**
         * Like most entries here, the key's value equals its property name.
         */
        val key_end_train_list = "key_end_train_list"
        /**训练历史记录*/
        val key_train_history = "key_train_history"
        /** 食物名字*/
        val key_food_name = "key_food_name"
        /** 标准表页面标题 消息体 */
        val key_standard_message ="key_standard_message"
        /** 标准表页面标题 类型*/
        val key_standard_type ="key_standard_type"
        /**背景图资源*/
        val key_bg_type = "key_bg_type"
        /** 记录血压*/
        val key_add_date = "key_add_date"
        /**
         * The two keys above and below have no comment of their own.
         */
        val key_add_time = "key_add_time"

        val key_blood_value = "key_blood_value"

        /**门店列表返回码*/
        val store_result_code = 1101

    }
}
