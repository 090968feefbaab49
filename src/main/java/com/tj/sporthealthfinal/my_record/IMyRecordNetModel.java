/*
 * Each method posts a form and attaches the caller's listener to a new networking helper.
 * getMyRecord sends only the store key and member id, and setMyRecord adds the nine measurements.
 * The URL is the base URL plus that operation's path. Map keys come from the GetRecord or
 * SetRecord constant group, so the two requests can name fields differently.
 */
package com.tj.sporthealthfinal.my_record;

import android.content.Context;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

/**
 * 从服务器获取和设置本人的身高、体重、围度等健康数据
 */
public class IMyRecordNetModel implements IMyRecordModel {
    @Override
    public void getMyRecord(String storeKey, String MemberId, TJDataResultListener listener) {
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        Context context =  MyApplication.Companion.getMContext();
        String URL = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getGET_HEALTH_INFO();
        HashMap<String, String> mHashMap = new HashMap();
        mHashMap.put(ParamsConstans.GetRecord.Companion.getPARAM_STORE_KEY(),storeKey);
        mHashMap.put(ParamsConstans.GetRecord.Companion.getPARAM_MEMBER_ID(), MemberId);
        // The listener gets the raw JSON, which MyRecordPresenter parses into MyRecordEntity.
        tjNetwokingUtils.doPostStringRequest(context, URL, mHashMap);
        tjNetwokingUtils.setDataResultListener(listener);
    }

    @Override
    public void setMyRecord(String storeKey, String MemberId,String Height,String Weight,String Chest,String Arm,String Waist,String Hip,String Thigh,String Patella,String Crus, TJDataResultListener listener) {
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        Context context =  MyApplication.Companion.getMContext();
        String URL = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getSET_HEALTH_INFO();
        HashMap<String, String> mHashMap = new HashMap();
        mHashMap.put(ParamsConstans.SetRecord.Companion.getPARAM_STORE_KEY(),storeKey);
        mHashMap.put(ParamsConstans.SetRecord.Companion.getPARAM_MEMBER_ID(), MemberId);
        mHashMap.put(ParamsConstans.SetRecord.Companion.getPARAM_HEIGHT(), Height);
        mHashMap.put(ParamsConstans.SetRecord.Companion.getPARAM_WEIGHT(), Weight);
        mHashMap.put(ParamsConstans.SetRecord.Companion.getPARAM_CHEST(), Chest);
        mHashMap.put(ParamsConstans.SetRecord.Companion.getPARAM_ARM(), Arm);
        mHashMap.put(ParamsConstans.SetRecord.Companion.getPARAM_WAIST(), Waist);
        mHashMap.put(ParamsConstans.SetRecord.Companion.getPARAM_HIP(), Hip);
        mHashMap.put(ParamsConstans.SetRecord.Companion.getPARAM_THIGH(), Thigh);
        mHashMap.put(ParamsConstans.SetRecord.Companion.getPARAM_PATELLA(), Patella);
        mHashMap.put(ParamsConstans.SetRecord.Companion.getPARAM_SHANK(), Crus);
        tjNetwokingUtils.doPostStringRequest(context, URL, mHashMap);
        tjNetwokingUtils.setDataResultListener(listener);
    }
}
