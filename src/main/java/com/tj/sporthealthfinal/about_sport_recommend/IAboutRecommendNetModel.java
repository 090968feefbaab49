/*
 * Builds one POST request for the recommended-course list. All six query values go in as string
 * form parameters, and the URL is the base URL plus the about-recommend path. Each call creates a
 * new networking helper and attaches the given listener to it, so the listener receives only that
 * request's result.
 */
package com.tj.sporthealthfinal.about_sport_recommend;

import android.content.Context;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

public class IAboutRecommendNetModel implements IAboutRecommendModel {
    @Override
    public void getAboutRecommend(String storeKey,String memberId,String CourseId,String categoryId,int currentPage,int showCount, TJDataResultListener listener) {
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        Context context = MyApplication.Companion.getMContext();
        // The endpoint is the base URL directly followed by the recommend-list path, with no
        // separator added.
        String url = HttpConstans.Companion.getBASE_URL()+HttpConstans.Companion.getABOUT_RECOMMEND_LIST();
        HashMap<String,String> params = new HashMap<>();
        params.put(ParamsConstans.GetAboutRecommend.Companion.getPARAM_STORE_KEY(),storeKey);
        params.put(ParamsConstans.GetAboutRecommend.Companion.getPARAM_MEMBER_ID(),memberId);
        params.put(ParamsConstans.GetAboutRecommend.Companion.getPARAM_COURSE_ID(),CourseId);
        params.put(ParamsConstans.GetAboutRecommend.Companion.getPARAM_CATEGORY_ID(),categoryId);
        // The paging ints are sent as decimal strings, so page 1 with a count of 10 becomes "1"
        // and "10".
        params.put(ParamsConstans.GetAboutRecommend.Companion.getPARAM_CURRENT_PAGE(), String.valueOf(currentPage));
        params.put(ParamsConstans.GetAboutRecommend.Companion.getPARAM_SHOW_COUNT(), String.valueOf(showCount));
        tjNetwokingUtils.doPostStringRequest(context, url, params);
        tjNetwokingUtils.setDataResultListener(listener);
    }
}
