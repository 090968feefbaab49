// Stand-in for AMap's 3D map SDK (com.amap.api.maps), whose renderer is native code: the my-location settings, kept as given.
package com.amap.api.maps.model;

public class MyLocationStyle {

    int strokeColor;
    int radiusFillColor;
    BitmapDescriptor icon;
    int type;
    boolean show;

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.show = show;
        return this;
    }
}
