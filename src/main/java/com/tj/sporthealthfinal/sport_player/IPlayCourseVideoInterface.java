/*
 * Callbacks through which the presenter hands the view either a successful course entity or an
 * error response.
 */
package com.tj.sporthealthfinal.sport_player;

import com.tj.androidres.entity.ErrorResponse;

public interface IPlayCourseVideoInterface {

    /**
     * 成功
     * @param entity
     */
    void getSportCourseDataEntitySuccess(SportCourseDataEntity entity);

    /**
     * 失败
     * @param entity
     */
    void getSportCourseDataEntityError(ErrorResponse entity);
}
