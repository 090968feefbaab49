// Stand-in for AMap's location SDK (com.amap.api.location), whose client needs AMap's service and native code: location is handed on to Android.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
