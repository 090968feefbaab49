/*
 * Callbacks through which the presenter delivers the upload result: a parsed entity or an error
 * response.
 */
package com.tj.sporthealthfinal.sport_player_end;

import com.tj.androidres.entity.ErrorResponse;

public interface IPlayCourseEndInterface {
    void getPlayCourseEndSuccess(PlayCourseEndEntity t);
    void getPlayCourseEndError(ErrorResponse response);
}
