/*
 * Upload reply for uploadGaugeSuccess and uploadGaugeFail, adding only Serializable to
 * ErrorResponse.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.measure;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;

public class UpLoadEntity extends ErrorResponse implements Serializable{
}
