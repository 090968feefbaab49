/*
 * Builds and sends the feedback POST. It joins the base URL and the feedback path, then puts the
 * store key, member id and text into a form map under the configured parameter names. The map is
 * sent through TJNetwokingUtils with the application context, and the reply is handed to the
 * caller's listener.
 */
package com.tj.sporthealthfinal.about_us.feedback;

import android.content.Context;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

public class FeedBackNetModel implements IFeedBackModel {
    @Override
    public void cacheFeedBack(String storeKey, String memberId, String str,TJDataResultListener listener) {
        // A new networking instance is made per call, so each request carries only its own
        // listener.
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        Context mContext = MyApplication.Companion.getMContext();
        String url = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getFEED_BACK();
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put(ParamsConstans.FeedBackParams.Companion.getPARAM_STORE_KEY(), storeKey);
        postParams.put(ParamsConstans.FeedBackParams.Companion.getPARAM_MEMBER_ID(), memberId);
        postParams.put(ParamsConstans.FeedBackParams.Companion.getPARAM_FEED_BACK(), str);
        tjNetwokingUtils.doPostStringRequest(mContext, url, postParams);
        tjNetwokingUtils.setDataResultListener(listener);
    }
}
