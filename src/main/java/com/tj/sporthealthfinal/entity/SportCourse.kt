/*
 * Serializable course record built from string fields. data nests further courses, and
 * endSportCourseDetail attaches SportCourseDetail items.
 */
package com.tj.sporthealthfinal.entity

import com.tj.androidres.entity.ErrorResponse

import java.io.Serializable
import java.util.ArrayList

class SportCourse: ErrorResponse(), Serializable {
    //课程基本数据
    var courseId: String? = null //课程id
    var courseName: String? = null //课程名称
    var courseDescribe: String? = null //课程描述
    var totalTime: String? = null //总时长
    var courseType: String? = null //课程类型
    var updateTime: String? = null //更新时间
    /**
     * Compare it as a string: the flag is the text "0" or "1", not a number or Boolean.
     */
    var deleteLogo: String? = null //删除标识  0：未删除  1已删除
    var filePath: String? = null   //预览地址
    var picturePath: String? = null //图标路径

    var data: ArrayList<SportCourse>? = null

    var endSportCourseDetail: ArrayList<SportCourseDetail>? = null
}
