/*
 * Callbacks a view implements to receive either the fetched order entity or an error response.
 */
package com.tj.sporthealthfinal.test.alipay;

import com.tj.androidres.entity.ErrorResponse;

public interface ITestInterface {

    void getOrderInfoSuccess(TestEntity testEntity);
    void getOrderInfoError(ErrorResponse errorResponse);

}
