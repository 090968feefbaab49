/*
 * One action step of a sport course, pairing its order, duration and set count with the nested
 * source entity; the data list holds the steps returned for a course.
 */
package com.tj.sporthealthfinal.entity

import com.tj.androidres.entity.ErrorResponse
import java.io.Serializable

/**
 * 功能：运动课程动作数据的实体类
 */
class SportCourseDetail : ErrorResponse(), Serializable {
    /**课程动作ID*/
    var courseDetailId: String? = null
    /**源语ID*/
    var sourceId: String? = null
    /**课程ID*/
    var courseId: String? = null
    /**课程顺序*/
    var sourceSeq: String? = null
    /**持续时间*/
    var timeOut: String? = null
    var courseType: String? = null
    /**组数*/
    var courseTimes: String? = null
    /**删除标记*/
    var deleteLogo: String? = null
    var data: ArrayList<SportCourseDetail>? = null
    /**源语实体类*/
    var sportCourseSource: SportCourseSource? = null
}
