/*
 * Contract for requesting a paged recommended-course list, with the reply delivered through a
 * TJDataResultListener.
 */
package com.tj.sporthealthfinal.about_sport_recommend;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

public interface IAboutRecommendModel {
    void getAboutRecommend(String storeKey, String memberId, String CourseId, String categoryId, int currentPage, int showCount, TJDataResultListener listener);
}
