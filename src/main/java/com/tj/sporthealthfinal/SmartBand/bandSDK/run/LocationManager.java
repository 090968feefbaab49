/*
 * Wraps an AMap location client and forwards each location fix to the one listener set through
 * setaMapLocationListener. createLocation must run before startLocation, because startLocation
 * uses the client without a null check. A listener must be set before fixes arrive, as
 * onLocationChanged forwards to it unchecked. onDestory clears the listener and stops and releases
 * the client, so createLocation is needed again before the next start.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.run;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationManager implements AMapLocationListener {
    private AMapLocationListener aMapLocationListener;
    private Context context;
    private AMapLocationClientOption option;
    private AMapLocationClient locationClient;

    public LocationManager(Context context) {
        this.context = context;
    }

    public void createLocation(){
        locationClient = new AMapLocationClient(context);
        locationClient.setLocationListener(this);
        // An option made earlier through createLocationOption, default or custom, is kept; only a
        // missing one gets the default one-shot setting.
        if(option==null)
            createLocationOption(Type.LOCATION_OPTION_DEFAULT_SETTING);
        locationClient.setLocationOption(option);
    }

    public class Type{
        public static final int LOCATION_OPTION_DEFAULT_SETTING = 0;
        public static final int LOCATION_OPTION_CUSTOM_SETTING = 1;
    }
    /**
     * Replaces the stored option on each call. The custom type sets only the 20-second HTTP
     * timeout, while the default type also asks for a single high-accuracy fix using the latest
     * result.
     */
    public AMapLocationClientOption createLocationOption(int type) {
        option = new AMapLocationClientOption();
        //单位是毫秒
        option.setHttpTimeOut(20*1000);
        if(type==Type.LOCATION_OPTION_DEFAULT_SETTING){
            //只使用一次定位
            option.setOnceLocation(true);
            option.setOnceLocationLatest(true);
            //使用高精度
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //单位是毫秒
            option.setHttpTimeOut(20*1000);
        }
        return option;
    }



    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        aMapLocationListener.onLocationChanged(aMapLocation);
    }

    public void startLocation(){
        locationClient.startLocation();
    }

    /**
     * Safe to call before createLocation or after onDestory, since a null client is skipped.
     */
    public void stopLocation(){
        if(locationClient!=null){
            locationClient.stopLocation();
        }
    }

    public void onDestory(){
        aMapLocationListener=null;
        if(null!=locationClient){
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient=null;
    }


    public void setaMapLocationListener(AMapLocationListener aMapLocationListener) {
        this.aMapLocationListener = aMapLocationListener;
    }
}
