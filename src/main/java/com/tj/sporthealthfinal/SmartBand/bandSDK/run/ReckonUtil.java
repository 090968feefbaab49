/*
 * Rounds numbers half-up to a given count of decimal places through BigDecimal, and holds a
 * private straight-line distance helper between two coordinates.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.run;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.math.BigDecimal;

public class ReckonUtil {
    public static Double RoundHalfUp(int precision, double number) {
        // Built from the exact binary double, so 2.675, stored slightly below, rounds to 2.67 at
        // precision 2.
        return new BigDecimal(number).setScale(precision, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static float RoundHalfUp(int precision, float number) {
        return new BigDecimal(number).setScale(precision, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    private float reckonDistanceByLatLng(LatLng startLatLng, LatLng endLatLng) {
        return AMapUtils.calculateLineDistance(startLatLng, endLatLng);
    }
}
