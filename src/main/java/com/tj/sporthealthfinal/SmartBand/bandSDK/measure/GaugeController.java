/*
 * Connects the screen to the network layer. Each public method hands a request to IGaugeRepository
 * with a listener, parses the JSON reply and reports to IGaugeViewController through one success
 * callback or one fail callback. A reply counts as success only when its error code matches the
 * success code; otherwise the parsed object, with its error fields, goes to the fail callback.
 * Transport failures become a fresh reply object marked by networkError. Single and real-time
 * uploads share uploadGaugeSuccess and uploadGaugeFail, so the view cannot tell them apart by
 * callback.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.measure;

import com.tj.androidres.common.MessageFactory;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GaugeController {

    private IGaugeRepository gaugeRepository;
    private IGaugeViewController gaugeViewController;

    public GaugeController(IGaugeRepository gaugeRepository, IGaugeViewController gaugeViewController) {
        this.gaugeRepository = gaugeRepository;
        this.gaugeViewController = gaugeViewController;
    }

    /**
     * A reply standing for a transport failure: the network error code and its message, which the
     * views show.
     */
    private static <T extends ErrorResponse> T networkError(T response) {
        // Returns the object it was given, so a caller can build and mark a reply in one
        // expression.
        response.setErrorCode(MessageFactory.Companion.getNativeNetWorkErrorCode());
        response.setErrorMessage(response.ErrorText());
        return response;
    }

    /**
     * 上传单测量数据
     *
     * @param gauge
     */
    public void uploadGauge(Gauge gauge) {
        gaugeRepository.uploadOnceData(gauge, new TJDataResultListener() {
            @Override
            public void onSuccess(String jsonStr) {
                UpLoadEntity upLoadEntity = JsonUtils.json2Object(jsonStr, UpLoadEntity.class);

                // Any code other than "0" sends the parsed reply, server message included, to the
                // fail callback.
                if (!"0".equals(upLoadEntity.getErrorCode())) {
                    gaugeViewController.uploadGaugeFail(upLoadEntity);
                }else {
                    gaugeViewController.uploadGaugeSuccess(upLoadEntity);
                }
            }

            // On transport failure the view gets the fail callback with the network error, so the
            // caller can close any progress dialog it opened and tell the user.
            @Override
            public void onFail(int errorCode, String errorMsg) {
                gaugeViewController.uploadGaugeFail(networkError(new UpLoadEntity()));
            }
        });
    }

    /**
     * 获取测量历史数据
     */
    public void getGaugeList(String memberId, String gaugeFlag) {
        gaugeRepository.getOnceGaugeList(memberId, gaugeFlag, new TJDataResultListener() {
            @Override
            public void onSuccess(String jsonStr) {
                // A history reply parses into Gauge as an envelope: its error code picks the
                // callback, and its data list is what the view receives.
                Gauge gauge = JsonUtils.json2Object(jsonStr, Gauge.class);

                if (HttpConstans.HttpResponse.Companion.getResponseCodeSuccess().equals(gauge.getErrorCode())) {
                    gaugeViewController.getGaugeListSuccess(gauge.getData());
                } else {
                    gaugeViewController.getGaugeListFail(gauge);
                }

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                gaugeViewController.getGaugeListFail(networkError(new Gauge()));
            }
        });
    }

    /**
     * 上传实时测量数据
     */
    public void uploadRealData(String memberId, String gaugeFlag, String startTime, String endTime, String data) {
        gaugeRepository.uploadRealData(memberId, gaugeFlag, startTime, endTime, data, new TJDataResultListener() {
            @Override
            public void onSuccess(String jsonStr) {
                UpLoadEntity upLoadEntity = JsonUtils.json2Object(jsonStr, UpLoadEntity.class);
                if (HttpConstans.HttpResponse.Companion.getResponseCodeSuccess().equals(upLoadEntity.getErrorCode())) {
                    gaugeViewController.uploadGaugeSuccess(upLoadEntity);
                } else {
                    gaugeViewController.uploadGaugeFail(upLoadEntity);
                }

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                gaugeViewController.uploadGaugeFail(networkError(new UpLoadEntity()));
            }
        });
    }

    /**
     * The real-time history reply is parsed twice: first into RealGauge to read its error code,
     * then as a raw JSONObject whose "datas" value becomes the list.
     */
    public void getRealGaugeList(String memberId, String gaugeFlag) {
        gaugeRepository.getRealGaugeList(memberId, gaugeFlag, new TJDataResultListener() {
            @Override
            public void onSuccess(String jsonStr) {
                RealGauge realGauge = JsonUtils.json2Object(jsonStr, RealGauge.class);
                if (HttpConstans.HttpResponse.Companion.getResponseCodeSuccess().equals(realGauge.getErrorCode())) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        // If "datas" is missing, the JSONException is only printed and neither
                        // view callback runs.
                        Object datas = jsonObject.get("datas");
                        String realGaugeListStr = datas.toString();
                        List<RealGauge> listResponse = JsonUtils.json2List(realGaugeListStr, RealGauge.class);
                        gaugeViewController.getRealGaugeListSuccess(listResponse);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    gaugeViewController.getRealGaugeListFail(realGauge);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                gaugeViewController.getRealGaugeListFail(networkError(new RealGauge()));
            }
        });
    }
}
