/*
 * Carries the outcome of a balance upload back to its caller: the parsed BalanceEntity on success,
 * or the ErrorResponse on failure.
 */
package com.tj.sporthealthfinal.newBalance;

import com.tj.androidres.entity.ErrorResponse;

public interface IBalanceUpLoadInterface {
    void getUpLoadBalanceValueSuccess(BalanceEntity mBalanceEntity);

    void getUpLoadBalanceValueError(ErrorResponse mErrorResponse);

}
