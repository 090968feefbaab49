/*
 * Sends the home page request as a string POST, with the store key and member id as parameters,
 * and gives the networking helper the presenter's listener for the reply.
 */
package com.tj.sporthealthfinal.my_sport_home_page;

import android.content.Context;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

public class MySportHomePageNetModel implements IMySportHomePageModel {


    @Override
    public void getMySportHomePageEntity(String store_key, String member_id, TJDataResultListener presenterInterface) {


        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        // Uses the application context rather than a caller's context.
        Context context = MyApplication.Companion.getMContext();
        String url = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getMY_SPORT_HOME_PAGE();
        // Parameter names come from the shared ParamsConstans keys for this endpoint.
        HashMap< String, String > map = new HashMap < > ();

        map.put(ParamsConstans.GetMySportHomePage.Companion.getPARAM_STORE_KEY(), store_key);
        map.put(ParamsConstans.GetMySportHomePage.Companion.getPARAM_MEMBER_ID(), member_id);

        tjNetwokingUtils.doPostStringRequest(context, url, map);
        tjNetwokingUtils.setDataResultListener(presenterInterface);


    }
}
