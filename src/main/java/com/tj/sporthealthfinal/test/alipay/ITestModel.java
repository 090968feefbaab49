/*
 * Data source contract that fetches order info and reports the raw outcome through the given
 * listener.
 */
package com.tj.sporthealthfinal.test.alipay;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

public interface ITestModel {

    void getOrderInfo(TJDataResultListener tjDataResultListener);

}
