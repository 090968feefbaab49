/*
 * Requests that deliver raw response strings to a listener: article details for a lecture, and the
 * read-count increment.
 */
package com.tj.sporthealthfinal.course_web_article;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

public interface ICourseSpellOutDetailsModel {
    public void getCourseSpellOutDetails(String storeKey,String memberId,String lectureId,TJDataResultListener tjDataResultListener);

    //增加阅读量
    public void getChache(String storeKey,String memberId,String lectureId,TJDataResultListener tjDataResultListener);
}
