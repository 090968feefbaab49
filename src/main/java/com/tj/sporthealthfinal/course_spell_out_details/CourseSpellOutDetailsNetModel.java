/*
 * Sends the three course requests (details, purchase status, order info) as HTTP POST calls
 * through TJNetwokingUtils. Each method joins the shared base URL with its own endpoint path and
 * fills a HashMap with parameter names taken from ParamsConstans. It then starts the request with
 * the application context and attaches the caller's listener. No state is kept between calls: each
 * call makes a new TJNetwokingUtils, so every request reports only to its own listener.
 */
package com.tj.sporthealthfinal.course_spell_out_details;

import android.content.Context;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

/**
 * Has no fields, so one instance can serve any number of calls in any order.
 */
public class CourseSpellOutDetailsNetModel implements ICourseSpellOutDetailsModel {
    @Override
    public void getCourseSpellOutDetails(String store_key, String member_id, String lecture_id
            , TJDataResultListener tjDataResultListener) {
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        // The application context from MyApplication is used, so callers never pass a Context in.
        Context context = MyApplication.Companion.getMContext();
        String url = HttpConstans.Companion.getBASE_URL()+HttpConstans.Companion.getCOURSE_SPELL_OUT_DETAILS();
        HashMap<String,String> params = new HashMap<>();
        params.put(ParamsConstans.GetCourseSpellOutDetails.Companion.getPARAM_STORE_KEY(),store_key);
        params.put(ParamsConstans.GetCourseSpellOutDetails.Companion.getPARAM_MEMBER_ID(),member_id);
        params.put(ParamsConstans.GetCourseSpellOutDetails.Companion.getPARAM_LECTURE_ID(),lecture_id);
        // Besides the three caller values, this request always adds a source type parameter with
        // the fixed value "1"; getIsBuy and getOrderInfo send no such parameter.
        params.put(ParamsConstans.GetCourseSpellOutDetails.Companion.getPARAM_SOURCE_TYPE(),"1");
        tjNetwokingUtils.doPostStringRequest(context,url,params);
        tjNetwokingUtils.setDataResultListener(tjDataResultListener);
    }

    @Override
    public void getIsBuy(String store_key, String member_id, String lecture_id, TJDataResultListener tjDataResultListener) {
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        Context context = MyApplication.Companion.getMContext();
        // Same request shape as getCourseSpellOutDetails, but against the purchase-status endpoint
        // and with the parameter names from ParamsConstans.GetIsBuy.
        String url = HttpConstans.Companion.getBASE_URL()+HttpConstans.Companion.getIS_BUY_DETAILS();
        HashMap<String,String> params = new HashMap<>();
        params.put(ParamsConstans.GetIsBuy.Companion.getPARAM_STORE_KEY(),store_key);
        params.put(ParamsConstans.GetIsBuy.Companion.getPARAM_MEMBER_ID(),member_id);
        params.put(ParamsConstans.GetIsBuy.Companion.getPARAM_LECTURE_ID(),lecture_id);
        tjNetwokingUtils.doPostStringRequest(context,url,params);
        tjNetwokingUtils.setDataResultListener(tjDataResultListener);
    }

    @Override
    public void getOrderInfo(String store_key, String member_id, String lecture_id, String product_type, String pay_type, String pay_ip, TJDataResultListener tjDataResultListener) {
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        Context context = MyApplication.Companion.getMContext();
        String url = HttpConstans.Companion.getBASE_URL()+HttpConstans.Companion.getORDER_INFO_DETAILS();
        // product_type, pay_type and pay_ip go into the map exactly as given, with no checks or
        // defaults here; HashMap accepts null values, so nulls are passed on unchanged.
        HashMap<String,String> params = new HashMap<>();
        params.put(ParamsConstans.GetOrderInfo.Companion.getPARAM_STORE_KEY(),store_key);
        params.put(ParamsConstans.GetOrderInfo.Companion.getPARAM_MEMBER_ID(),member_id);
        params.put(ParamsConstans.GetOrderInfo.Companion.getPARAM_LECTURE_ID(),lecture_id);
        params.put(ParamsConstans.GetOrderInfo.Companion.getPARAM_PRODUCT_TYPE(),product_type);
        params.put(ParamsConstans.GetOrderInfo.Companion.getPARAM_PAY_MENT_TYPE(),pay_type);
        params.put(ParamsConstans.GetOrderInfo.Companion.getPARAM_PAY_IP(),pay_ip);
        tjNetwokingUtils.doPostStringRequest(context,url,params);
        tjNetwokingUtils.setDataResultListener(tjDataResultListener);
    }
}
