/*
 * Receives live location updates from the AMap location client during a run, through
 * AMapLocationListener's single callback.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.run;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * 运动的实时位置监听
 */
public interface RunLocationListener extends AMapLocationListener {

    @Override
    void onLocationChanged(AMapLocation aMapLocation);
}
