/*
 * Asks for one course's details, and the reply goes to the listener.
 */
package com.tj.sporthealthfinal.sport_course_java;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

/**
 * 获取运动课程详情接口
 */
public interface ISportCourseDetailModel {

    void getCourseSportDetails(String storeKey, String memberId, String courseId, TJDataResultListener tjResultListener);

}
