/*
 * Callbacks a screen receives for upload results and for single or real-time history lists, each
 * with a success and a failure method.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.measure;

import java.util.List;

public interface IGaugeViewController {
    void uploadGaugeSuccess(UpLoadEntity entity);

    void uploadGaugeFail(UpLoadEntity entity);

    void getGaugeListSuccess(List<Gauge> entity);

    void getGaugeListFail(Gauge entity);

    void getRealGaugeListSuccess(List<RealGauge> list);

    void getRealGaugeListFail(RealGauge entity);


}
