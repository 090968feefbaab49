/*
 * Declares no members of its own: an ErrorResponse subtype marked Serializable.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.measure;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;

public class UpLoadRealDataEntity extends ErrorResponse implements Serializable{
}
