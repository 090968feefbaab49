/*
 * Receives the parsed response to a live run-data upload, split by success or failure.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.run;

public interface IRunViewController {
    void uploadRunRealDataSuccess(UpLoadRunRealDataEntity runRealDataEntity);

    void uploadRunRealDataFail(UpLoadRunRealDataEntity runRealDataEntity);
}
