/*
 * View callbacks: every parsed reply goes to success, and only HTTP failures go to error.
 */
package com.tj.sporthealthfinal.balance_chart;

import com.tj.androidres.entity.ErrorResponse;

public interface IBalanceChartInterface {
    void getBalanceChartSuccess(BalanceChartEntity entity);
    void getBalanceChartError(ErrorResponse E);
}
