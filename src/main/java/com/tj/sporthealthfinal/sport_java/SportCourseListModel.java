/*
 * Sends the course-list request. getCourseSportList builds the endpoint URL from the base URL and
 * the course-list path. It fills a string map with the store key, member id, category id, page
 * number and page size, and posts it through a new TJNetwokingUtils using the application context.
 * The caller's listener is handed to that utility, which is how the result reaches the presenter.
 */
package com.tj.sporthealthfinal.sport_java;

import android.content.Context;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

public class SportCourseListModel implements ISportCourseModel{

    @Override
    public void getCourseSportList(String storeKey, String userId, String categoryId, int currentPage, int showCount, TJDataResultListener tjResultListener) {

        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();

        Context mContext = MyApplication.Companion.getMContext();
        String url = HttpConstans.Companion.getBASE_URL()+ HttpConstans.Companion.getCOURSE_LIST_JAVA();
        HashMap<String,String> hashMap = new HashMap<>();

        hashMap.put(ParamsConstans.GetCourseList.Companion.getPARAM_STORE_KEY(),storeKey);
        hashMap.put(ParamsConstans.GetCourseList.Companion.getPARAM_MEMBER_ID(),userId);
        hashMap.put(ParamsConstans.GetCourseList.Companion.getPARAM_CATEGORY_ID(),categoryId);
        // Page numbers travel as strings: page 2 with size 5 become "2" and "5".
        hashMap.put(ParamsConstans.GetCourseList.Companion.getPARAM_CURRENT_PAGE(),String.valueOf(currentPage));
        hashMap.put(ParamsConstans.GetCourseList.Companion.getPARAM_SHOW_COUNT(),String.valueOf(showCount));


        tjNetwokingUtils.doPostStringRequest(mContext,url,hashMap);
        tjNetwokingUtils.setDataResultListener(tjResultListener);
    }
}
