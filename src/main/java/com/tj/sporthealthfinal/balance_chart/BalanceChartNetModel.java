/*
 * Posts a balance-chart request to the base URL plus the balance-chart path through a new
 * TJNetwokingUtils. The raw reply goes to the caller's listener.
 */
package com.tj.sporthealthfinal.balance_chart;

import android.content.Context;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

public class BalanceChartNetModel implements IBalanceChartModel {
    @Override
    public void getBalanceChart(String storeKey, TJDataResultListener listener) {
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        Context mContext = MyApplication.Companion.getMContext();
        String url = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getGET_BALANCE_CHART();
        HashMap<String, String> postParams = new HashMap<>();
        // The argument named storeKey is sent as the value of the member-id parameter, the only
        // field in the body.
        postParams.put(ParamsConstans.GetBalanceChart.Companion.getPARAM_MEMBER_ID(), storeKey);
        tjNetwokingUtils.doPostStringRequest(mContext, url, postParams);
        tjNetwokingUtils.setDataResultListener(listener);
    }
}
