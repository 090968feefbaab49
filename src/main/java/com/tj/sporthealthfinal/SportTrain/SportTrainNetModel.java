/*
 * Posts the course classify request to the server. It reads the application context and the base
 * URL plus the endpoint path from HttpConstans, then sends the store key and member id as form
 * parameters.
 */
package com.tj.sporthealthfinal.SportTrain;

import android.content.Context;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

/**
 * 项目：SportHealthFinal.
 */

public class SportTrainNetModel implements ISportTrainModel {
    @Override
    public void getSportList(String store_key,String member_id,TJDataResultListener dataResultListener) {
        TJNetwokingUtils utils = new TJNetwokingUtils();
        Context context = MyApplication.Companion.getMContext();
        String url = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getCOURSE_CLASSIFY();
        HashMap<String,String> params = new HashMap<>();
        params.put(ParamsConstans.GetSportTrainList.Companion.getPARAM_STORE_KEY(),store_key);
        params.put(ParamsConstans.GetSportTrainList.Companion.getPARAM_MEMBER_ID(),member_id);
        // The listener is attached after the request is issued, so replies reach it only if
        // doPostStringRequest delivers them later, not during the call.
        utils.doPostStringRequest(context,url,params);
        utils.setDataResultListener(dataResultListener);

    }
}
