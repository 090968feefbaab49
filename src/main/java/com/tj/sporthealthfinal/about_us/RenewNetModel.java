/*
 * Posts to the base URL plus the app-version path, using a new networking helper for each call. It
 * then attaches the listener, which receives either the raw response string or a failure code and
 * message.
 */
package com.tj.sporthealthfinal.about_us;

import android.content.Context;

import com.tj.androidres.system.HttpConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

public class RenewNetModel implements IRenewModel {
    @Override
    public void getVersion(TJDataResultListener listener) {
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        Context context = MyApplication.Companion.getMContext();
        // The endpoint takes no parameters, so an empty map is sent rather than null.
        HashMap<String,String> params = new HashMap<>();
        tjNetwokingUtils.doPostStringRequest(context,HttpConstans.Companion.getBASE_URL()+HttpConstans.Companion.getAPP_VERSION(),params);
        tjNetwokingUtils.setDataResultListener(listener);
    }
}
