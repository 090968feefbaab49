/*
 * Connects the details model to the article screen. Each public method issues one model request
 * with an anonymous listener, parses the JSON reply, compares its error code with the success code
 * and calls the matching view callback. The model and the view are given once in the constructor
 * and used for every request, so both must be non-null.
 */
package com.tj.sporthealthfinal.course_web_article;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

/**
 * 课程精讲详情页
 */
public class CourseSpellOutDetailsPresenter {
    private ICourseSpellOutDetailsModel iCourseSpellOutDetailsModel = null;
    private ICourseSpellOutDetailsInterface iCourseSpellOutDetailsInterface = null;


    public CourseSpellOutDetailsPresenter(ICourseSpellOutDetailsModel iCourseSpellOutDetailsModel, ICourseSpellOutDetailsInterface iCourseSpellOutDetailsInterface) {
        this.iCourseSpellOutDetailsModel = iCourseSpellOutDetailsModel;
        this.iCourseSpellOutDetailsInterface = iCourseSpellOutDetailsInterface;
    }

    //获得文章详情
    public void getMySportHomePage(String storeKey, String memberId, String lectureId) {
        // The reply is parsed as CourseWebArticleEntity. A success code passes the whole entity to
        // the view, and any other code passes the same entity as an error.
        iCourseSpellOutDetailsModel.getCourseSpellOutDetails(storeKey, memberId, lectureId, new TJDataResultListener() {
            @Override
            public void onSuccess(String s) {
                com.tj.sporthealthfinal.course_web_article.CourseWebArticleEntity courseWebArticleEntity = JsonUtils.json2Object(s, com.tj.sporthealthfinal.course_web_article.CourseWebArticleEntity.class);

                if (courseWebArticleEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {
                    iCourseSpellOutDetailsInterface.getCourseSpellOutDetailsEntitySuccess(courseWebArticleEntity);
                }else {
                    iCourseSpellOutDetailsInterface.getCourseSpellOutDetailsEntityError(courseWebArticleEntity);
                }
            }

            @Override
            public void onFail(int i, String s) {
                // A transport failure sends an ErrorResponse with no fields set, so the view gets
                // an error without the "402" code and its session-expiry branch is not taken.
                com.tj.androidres.entity.ErrorResponse errorResponse = new ErrorResponse();
                iCourseSpellOutDetailsInterface.getCourseSpellOutDetailsEntityError(errorResponse);
            }
        });
    }


    //增加文章阅读量
    public void getChaChe(String storeKey, String memberId, String lectureSourceId) {
        iCourseSpellOutDetailsModel.getChache(storeKey, memberId, lectureSourceId, new TJDataResultListener() {
            @Override
            public void onSuccess(String s) {
                // Parsed with the CourseSpellOutPlayEntity from the course_spell_out_play package,
                // not the same-named class in this package; only its error code is read.
                com.tj.sporthealthfinal.course_spell_out_play.CourseSpellOutPlayEntity courseSpellOutPlayEntity = JsonUtils.json2Object(s, com.tj.sporthealthfinal.course_spell_out_play.CourseSpellOutPlayEntity.class);
                if (courseSpellOutPlayEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {
                    iCourseSpellOutDetailsInterface.getSuccess();
                }else {
                    iCourseSpellOutDetailsInterface.getError(courseSpellOutPlayEntity);
                }
            }

            @Override
            public void onFail(int i, String s) {
                ErrorResponse errorResponse = new ErrorResponse();
            }
        });
    }
}
