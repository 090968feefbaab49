package com.tj.lib.tjfoundation;

/**
 * Describe
 */
public class GeographyUtil {

    private static final double EARTH_RADIUS = 6378137.0;

    private GeographyUtil() {
    }

    /**
     * Great-circle distance in metres by the spherical law of cosines, with inputs in degrees. For
     * example, (0,0) to (0,1) is about 111319 m.
     */
    public static double calculateDistance(double lat1, double lng1,
                                           double lat2, double lng2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double b = rad(lng1 - lng2);
        double acosDouble = Math.cos(radLat1) * Math.cos(radLat2)
                * Math.cos(b) + Math.sin(radLat1) * Math.sin(radLat2);
        // Rounding can push the value just outside [-1, 1], where acos returns NaN.
        acosDouble = acosDouble > 1 ? 1 : (acosDouble < -1 ? -1 : acosDouble);
        return EARTH_RADIUS * Math.acos(acosDouble);
    }

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * @param pointALat 起始位置纬度
     * @param pointALng 起始位置经度
     * @param pointBLat 其他位置纬度
     * @param pointBLng 其他位置经度
     * @return 角度
     */
    public static double getAngle(double pointALat, double pointALng, double pointBLat, double pointBLng) {
        // Result in degrees. Same longitude gives 0 when B is north and 180 when south. Equal
        // north and east offsets give k1 = 1, so 45 - 90 = -45.
        final double PI = Math.PI;
        double k1 = getSlope(pointALat, pointALng, pointBLat, pointBLng);
        if (k1 == Double.MAX_VALUE) {
            if (pointBLat > pointALat) return 0;
            else return 180;
        }
        float k2 = (pointBLng - pointALng) < 0 ? 180 : 0;
        double angle = Math.atan(k1) / PI * 180 + k2 - 90;

        return angle;
    }

    /**
     * @param x1 point a's x
     * @param y1 point a's y
     * @param x2 point b's x
     * @param y2 point b's y
     * @return get a line's slope
     */
    public static double getSlope(double x1, double y1, double x2, double y2) {
        // getAngle passes latitude as x and longitude as y. Equal longitudes return MAX_VALUE as
        // the vertical marker.
        if (y2 == y1) return Double.MAX_VALUE;

        return (x2 - x1) / (y2 - y1);
    }
}
