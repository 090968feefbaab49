package com.tj.sporthealthfinal.balance_chart;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

/**
 * Every parsed reply goes to getBalanceChartSuccess, even when the error code is not the success
 * code. The view must check getErrorCode itself, because getBalanceChartError is only called from
 * here for HTTP failures.
 */
public class BalanceChartPresenter {
    private IBalanceChartModel iBalanceChartModel = null;
    private IBalanceChartInterface iBalanceChartInterface = null;

    public BalanceChartPresenter(IBalanceChartModel model, IBalanceChartInterface Interface) {
        this.iBalanceChartModel = model;
        this.iBalanceChartInterface = Interface;
    }

    public void getBalanceChart(String storeKey) {//获取报告数据


        iBalanceChartModel.getBalanceChart(storeKey, new TJDataResultListener() {
            @Override
            public void onSuccess(String json) {
                BalanceChartEntity entity = JsonUtils.json2Object(json, BalanceChartEntity.class);

                if (entity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {
                    iBalanceChartInterface.getBalanceChartSuccess(entity);
                } else {
                    iBalanceChartInterface.getBalanceChartSuccess(entity);
                }

            }

            @Override
            public void onFail(int httpStatus, String httpResultMsg) {
                ErrorResponse errorResponse = new ErrorResponse();
                iBalanceChartInterface.getBalanceChartError(errorResponse);
            }
        });
    }
}
