/*
 * Receives payment results through IWXAPI. It creates the API with an app id read from the
 * BLBaseLine preferences and hands it the launching intent. For pay responses, onResp shows a
 * toast, broadcasts pay_finish and closes the activity. Success and failure send the same
 * broadcast, so receivers learn only that the payment ended.
 */
package com.tj.sporthealthfinal.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    IWXAPI api;
    String  appid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPreferences = getSharedPreferences("BLBaseLine",
                Context.MODE_PRIVATE);
        // If no app id is stored, an empty string is passed as is to createWXAPI.
        appid = sharedPreferences.getString("appid","");
        Log.e("appid", appid);
        api = WXAPIFactory.createWXAPI(this, appid);

        api.handleIntent(getIntent(), this);


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);

    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are handled; for any other type the activity stays open.
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            Log.e("微信支付错误码", ""+resp.errCode);
            Log.e("微信支付错误字符", ""+resp.errStr);

            // errCode 0 counts as success; any other code is shown as a failure.
            if(resp.errCode == 0 ){
                Toast.makeText(this, "支付成功", Toast.LENGTH_LONG).show();
                Intent intent = new Intent();
                intent.setAction("pay_finish");
                sendBroadcast(intent);
            }else{
                Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
                Intent intent = new Intent();
                intent.setAction("pay_finish");
                sendBroadcast(intent);
            }

            finish();
        }

    }


}
