/*
 * Callbacks through which the presenter gives the view either the parsed home page or an error.
 */
package com.tj.sporthealthfinal.my_sport_home_page;

import com.tj.androidres.entity.ErrorResponse;

public interface IMySportInterface {

    void getCourseListSuccess(MySportHomePageEntity sportHomePageEntity);

    void getCourseListError(ErrorResponse errorResponse);


}
