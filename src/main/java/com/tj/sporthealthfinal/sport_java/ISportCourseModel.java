/*
 * Contract for fetching one page of a category's courses and delivering the raw result to a
 * TJDataResultListener.
 */
package com.tj.sporthealthfinal.sport_java;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

interface ISportCourseModel {

    void getCourseSportList(String storeKey, String userId, String categoryId, int currentPage, int showCount, TJDataResultListener tjResultListener);

}
