/*
 * Callbacks the presenter calls on the view, one success and one error method per request. Every
 * error method takes ErrorResponse, so parsed failure entities and empty transport-failure objects
 * both fit.
 */
package com.tj.sporthealthfinal.course_spell_out_details;

import com.tj.androidres.entity.ErrorResponse;

public interface ICourseSpellOutDetailsInterface {
    void getCourseSpellOutDetailsEntitySuccess(CourseSpellOutDetailsEntity courseSpellOutDetailsEntity);

    void getCourseSpellOutDetailsEntityError(ErrorResponse errorResponse);

    void getIsBuyEntitySuccess(IsBuyCourseEntity isBuyEntity);

    void getIsBuyEntityError(ErrorResponse errorResponse);

    void getOrderInfoSuccess(OrderInfoEntity orderInfoEntity);

    void getOrderInfoError(ErrorResponse errorResponse);
}
