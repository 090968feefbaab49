/*
 * Callback contract the presenter uses to hand the view either the parsed course data or an error.
 */
package com.tj.sporthealthfinal.course_spell_out;

import com.tj.androidres.entity.ErrorResponse;

public interface ICourseSpellOutInterface {

    void getCourseSpellOutSuccess(CourseSpellOutEntity courseSpellOutEntity);

    void getCourseSpellOutError(ErrorResponse errorResponse);
}
