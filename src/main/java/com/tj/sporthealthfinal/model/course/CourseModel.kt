/*
 * Fetches course data from the server: the list of categories, the courses in one category and the
 * detail of one course. Each method joins HttpConstans.BASE_URL with its endpoint path and copies
 * its arguments into a string map under the ParamsConstans keys. It posts that map through a new
 * TJNetwokingUtils using the application context, then hands the caller's TJDataResultListener to
 * the same instance. The class keeps no state, so separate calls never share a networking object
 * or a listener.
 */
package com.tj.sporthealthfinal.model.course

import com.tj.androidres.system.HttpConstans
import com.tj.androidres.system.ParamsConstans
import com.tj.sporthealthfinal.system.MyApplication
import com.tj.sporthealthfinal.utils.TJDataResultListener
import com.tj.sporthealthfinal.utils.TJNetwokingUtils

class CourseModel: ICourseModel {

    override fun getCourseClassify(tjDataResultListener: TJDataResultListener) {
        TJNetwokingUtils().apply {
            val url: String = HttpConstans.BASE_URL + HttpConstans.COURSE_CLASSIFY

            // The category request takes no arguments, so this map stays empty and is posted as it
            // is.
            val params: HashMap<String, String> = HashMap<String, String>().apply {
            }

            this.doPostStringRequest(MyApplication.mContext, url, params)
            this.setDataResultListener(tjDataResultListener)
        }
    }

    override fun getCourseList(storeKey: String, memberId: String, categoryId: String, tjDataResultListener: TJDataResultListener) {
        TJNetwokingUtils().apply {
            val url: String = HttpConstans.BASE_URL + HttpConstans.COURSE_LIST
            // The arguments are stored as given, so an empty string becomes an empty value rather
            // than being left out.
            val params: HashMap<String, String> = HashMap<String, String>().apply {
                this[ParamsConstans.GetCourseList.PARAM_STORE_KEY] = storeKey
                this[ParamsConstans.GetCourseList.PARAM_MEMBER_ID] = memberId
                this[ParamsConstans.GetCourseList.PARAM_CATEGORY_ID] = categoryId
            }
            this.doPostStringRequest(MyApplication.mContext, url, params)
            // The listener is set after the post call, on the same instance that made it, and all
            // three methods follow this order.
            this.setDataResultListener(tjDataResultListener)
        }
        
    }

    override fun getCourseDetail(storeKey: String, memberId: String, courseId: String, tjDataResultListener: TJDataResultListener) {
        TJNetwokingUtils().apply {
            val url: String = HttpConstans.BASE_URL + HttpConstans.COURSE_DETAIL
            val params: HashMap<String, String> = HashMap<String,String>().apply {
                this[ParamsConstans.GetCourseDetail.PARAM_STORE_KEY] = storeKey
                this[ParamsConstans.GetCourseDetail.PARAM_MEMBER_ID] = memberId
                this[ParamsConstans.GetCourseDetail.PARAM_COURSE_ID] = courseId
            }

            this.doPostStringRequest(MyApplication.mContext, url, params)
            this.setDataResultListener(tjDataResultListener)
        }
    }

}
