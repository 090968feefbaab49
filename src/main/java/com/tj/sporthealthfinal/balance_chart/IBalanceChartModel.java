/*
 * Requests balance chart data for one key, reporting the raw reply to a listener.
 */
package com.tj.sporthealthfinal.balance_chart;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

public interface IBalanceChartModel {

    void getBalanceChart(String storeKey, TJDataResultListener listener );
}
