package com.tj.sporthealthfinal.about_sport_recommend;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.sporthealthfinal.sport_java.SportTrainEntity;

/**
 * Callback for course-detail results: success delivers a SportTrainEntity, failure delivers an
 * ErrorResponse.
 */
public interface IAboutRecommendInterface {
    void getCourseDetailSuccess(SportTrainEntity sportTrainEntity);
    void getCourseDetailError(ErrorResponse errorResponse);
}
