/*
 * Declares a readable and writable error code and message pair.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.run;

public interface IError {
    String getErrorCode();

    void setErrorCode(String errorCode);

    String getErrorMessage();

    void setErrorMessage(String errorMessage);
}
