/*
 * Two view callbacks for a course detail request: the parsed detail entity on success, the error
 * reply otherwise.
 */
package com.tj.sporthealthfinal.sport_course_java;

import com.tj.androidres.entity.ErrorResponse;

/**
 * Receives course detail results from SportCourseDeatilPresenter.
 */
public interface ISportCourseDetails {

    void getCourseDetailSuccess(SportCourseDetailDataEntity sportCourseDetailDataEntity);

    void getCourseDetailError(ErrorResponse errorResponse);
}
