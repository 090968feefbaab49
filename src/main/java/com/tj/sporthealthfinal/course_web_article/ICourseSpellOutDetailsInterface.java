/*
 * Callbacks the presenter uses to report the article-details result and the read-count result,
 * each with a success and an error variant.
 */
package com.tj.sporthealthfinal.course_web_article;

import com.tj.androidres.entity.ErrorResponse;

public interface ICourseSpellOutDetailsInterface {


    public void getCourseSpellOutDetailsEntitySuccess(CourseWebArticleEntity courseWebArticleEntity);

    public void getCourseSpellOutDetailsEntityError(ErrorResponse errorResponse);

    //增加阅读量
    public void  getSuccess();

    public void getError(ErrorResponse errorResponse);

}
