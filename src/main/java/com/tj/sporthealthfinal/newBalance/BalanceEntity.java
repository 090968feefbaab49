package com.tj.sporthealthfinal.newBalance;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;

/**
 * Response type for the balance upload. It adds no fields beyond ErrorResponse.
 */
public class BalanceEntity extends ErrorResponse implements Serializable {
}
