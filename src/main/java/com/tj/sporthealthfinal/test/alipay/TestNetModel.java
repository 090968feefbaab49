/*
 * Fetches order info over the network. It sends a POST with an empty parameter map to the base URL
 * joined with the test path, using the application context. It then gives the caller's listener to
 * the networking helper, so the raw response string or the failure reaches the presenter.
 */
package com.tj.sporthealthfinal.test.alipay;

import com.tj.androidres.system.HttpConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

public class TestNetModel implements ITestModel {

    @Override
    public void getOrderInfo(TJDataResultListener tjDataResultListener) {
        TJNetwokingUtils tjNetwokingUtils =
         new TJNetwokingUtils();
        tjNetwokingUtils.doPostStringRequest(MyApplication.Companion.getMContext(),
         HttpConstans.Companion.getBASE_URL() +
          HttpConstans.Companion.getTEST(),
         new HashMap<>());
        tjNetwokingUtils.setDataResultListener(tjDataResultListener);
    }

}
