// Stand-in for AMap's 3D map SDK (com.amap.api.maps), whose renderer is native code: an icon by resource id.
package com.amap.api.maps.model;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
