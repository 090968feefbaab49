// Stand-in for AMap's 3D map SDK (com.amap.api.maps), whose renderer is native code.
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
