/*
 * Sport course category that also serves as a tab entry: the tab title is courseName and both icon
 * ids are 0, so tabs show text only, while data carries the list of categories.
 */
package com.tj.sporthealthfinal.entity

import com.flyco.tablayout.listener.CustomTabEntity
import com.tj.androidres.entity.ErrorResponse

/**
 * 功能：运动课程分类的实体类
 */
class SportCourseClassify : ErrorResponse(), CustomTabEntity {
    /**课程类型ID*/
    var courseTypeId: String? = null
        private set
    /**课程类型名称*/
    var courseName: String? = null
    /**描述*/
    var courseDescribtion: String? = null
        private set
    /**删除标记*/
    var deleteLogo: String? = null
        private set
    /**查询结果*/
    var data: ArrayList<SportCourseClassify>? = null
        private set

    /**
     * Throws NullPointerException if courseName is still null when the tab layout reads it.
     */
    override fun getTabTitle(): String {
        return this.courseName!!
    }

    override fun getTabSelectedIcon(): Int {
        return 0
    }

    override fun getTabUnselectedIcon(): Int {
        return 0
    }
}
