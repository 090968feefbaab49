/*
 * Contract for the course requests that CourseModel sends; each method returns nothing and hands
 * its result to the TJDataResultListener it is given.
 */
package com.tj.sporthealthfinal.model.course

import com.tj.sporthealthfinal.utils.TJDataResultListener

/**
 * 课程类型接口
 */
interface ICourseModel {
    
    /**
     * Takes no arguments other than the listener.
     */
    fun  getCourseClassify(tjDataResultListener: TJDataResultListener)

    /**
     * 获取课程列表
     */
    fun getCourseList(storeKey: String,
                      memberId: String,
                      categoryId: String, tjDataResultListener: TJDataResultListener)

    /**
     * 获取课程详细信息
     */
    fun getCourseDetail(storeKey: String,
                        memberId: String,
                        courseId: String, tjDataResultListener: TJDataResultListener)

}
