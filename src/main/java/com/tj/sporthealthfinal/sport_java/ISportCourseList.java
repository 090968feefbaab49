/*
 * Callbacks a course-list request reports to: the parsed result on success, an ErrorResponse
 * otherwise.
 */
package com.tj.sporthealthfinal.sport_java;

import com.tj.androidres.entity.ErrorResponse;

public interface ISportCourseList {

    void getCourseListSuccess(SportTrainEntity sportTrainEntities);

    void getCourseListError(ErrorResponse errorResponse);

}
