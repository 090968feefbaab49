// Stand-in for AMap's location SDK (com.amap.api.location), whose client needs AMap's service and native code: the options the client reads.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode { Hight_Accuracy }

    boolean onceLocation;
    long interval = 2000;

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public void setOnceLocationLatest(boolean latest) {
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setHttpTimeOut(long millis) {
    }

    public void setLocationMode(AMapLocationMode mode) {
    }
}
