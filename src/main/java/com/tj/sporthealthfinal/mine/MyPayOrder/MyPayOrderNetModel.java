/*
 * Sends three POST requests for the member's paid orders: a paged order list, one order's details
 * for a given payment type, SN and name, and an order deletion. Each method creates its own
 * networking helper and joins the base URL with its own path. It fills a string map using keys
 * from the matching ParamsConstans group, posts the map, and then attaches the caller's listener.
 * The listener later gets the raw response text, which MyPayOrderPresenter parses.
 */
package com.tj.sporthealthfinal.mine.MyPayOrder;

import android.content.Context;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

public class MyPayOrderNetModel implements IMyPayOrderModel {
    @Override
    public void getMyPayOrder(String StoreKey,String MemberId,int CurrentPage,int ShowCount, TJDataResultListener listener) {
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        Context context =  MyApplication.Companion.getMContext();
        String URL = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getMY_PAY_ORDER_LIST();
        HashMap<String, String> mHashMap = new HashMap();
        mHashMap.put(ParamsConstans.GetMyOrderList.Companion.getPARAM_STORE_KEY(),StoreKey);
        mHashMap.put(ParamsConstans.GetMyOrderList.Companion.getPARAM_MEMBER_ID(),MemberId);
        mHashMap.put(ParamsConstans.GetMyOrderList.Companion.getPARAM_CURRENT_PAGE(), String.valueOf(CurrentPage));
        mHashMap.put(ParamsConstans.GetMyOrderList.Companion.getPARAM_SHOW_COUNT(), String.valueOf(ShowCount));
        // The request is issued first and the listener attached second; the same order is kept in
        // every method of this class and of IMyRecordNetModel.
        tjNetwokingUtils.doPostStringRequest(context, URL, mHashMap);
        tjNetwokingUtils.setDataResultListener(listener);
    }

    @Override
    public void getOrderInfo(String StoreKey, String MemberId,String PaymentType,String SN,String Name, TJDataResultListener listener) {
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        Context context =  MyApplication.Companion.getMContext();
        String URL = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getORDER_INFO_DETAILS_PAY();
        HashMap<String, String> mHashMap = new HashMap();
        mHashMap.put(ParamsConstans.GetAgainOrderInfo.Companion.getPARAM_STORE_KEY(),StoreKey);
        mHashMap.put(ParamsConstans.GetAgainOrderInfo.Companion.getPARAM_MEMBER_ID(),MemberId);
        mHashMap.put(ParamsConstans.GetAgainOrderInfo.Companion.getPARAM_PAY_MENT_TYPE(), PaymentType);
        mHashMap.put(ParamsConstans.GetAgainOrderInfo.Companion.getPARAM_SN(), SN);
        mHashMap.put(ParamsConstans.GetAgainOrderInfo.Companion.getPARAM_NAME(), Name);
        tjNetwokingUtils.doPostStringRequest(context, URL, mHashMap);
        tjNetwokingUtils.setDataResultListener(listener);
    }

    @Override
    public void DeleteOrderInfo(String StoreKey, String MemberId,String OrderId, TJDataResultListener listener) {
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        Context context =  MyApplication.Companion.getMContext();
        String URL = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getDELETE_ORDER_PAY();
        HashMap<String, String> mHashMap = new HashMap();
        mHashMap.put(ParamsConstans.DeleteOrderInfo.Companion.getPARAM_STORE_KEY(),StoreKey);
        mHashMap.put(ParamsConstans.DeleteOrderInfo.Companion.getPARAM_MEMBER_ID(),MemberId);
        mHashMap.put(ParamsConstans.DeleteOrderInfo.Companion.getPARAM_ORDER_ID(), OrderId);
        tjNetwokingUtils.doPostStringRequest(context, URL, mHashMap);
        tjNetwokingUtils.setDataResultListener(listener);
    }

}
