/*
 * Gets and sets a string error code and message on a result object.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.measure;

public interface IError {
    String getErrorCode();
    void setErrorCode(String errorCode);
    String getErrorMessage();
    void setErrorMessage(String errorMessage);
}
