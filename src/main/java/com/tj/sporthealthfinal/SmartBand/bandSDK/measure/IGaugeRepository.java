/*
 * Data source for gauge records: loads single or real-time history for a member and gauge type,
 * and uploads one reading or a real-time run, each through a TJDataResultListener.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.measure;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

public interface IGaugeRepository {
    void getOnceGaugeList(String memberID, String gaugeType, TJDataResultListener listener);

    void getRealGaugeList(String memberID, String gaugeType, TJDataResultListener listener);

    void uploadOnceData(Gauge gauge, TJDataResultListener listener);

    void uploadRealData(String memberID, String gaugeType, String startTime, String endTime, String data, TJDataResultListener listener);

}
