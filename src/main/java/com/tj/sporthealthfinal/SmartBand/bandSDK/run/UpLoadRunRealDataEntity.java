/*
 * Serializable response type that adds nothing to ErrorResponse.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.run;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;

public class UpLoadRunRealDataEntity extends ErrorResponse implements Serializable{
}
