package com.tj.sporthealthfinal.type_of_course_spell_out;

import com.tj.androidres.entity.ErrorResponse;

/**
 * View callbacks. The presenter calls one of them for each response.
 */
public interface ITypeOfCourseSpellOutInterface {

    void getTypeOfCourseSpellOutSuccess(TypeOfCourseSpellOutEntity entity);

    void getTypeOfCourseSpellOutError(ErrorResponse errorResponse);
}
