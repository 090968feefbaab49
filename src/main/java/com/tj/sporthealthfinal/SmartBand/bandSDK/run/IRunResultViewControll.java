/*
 * Receives the parsed response to a final run-result upload, split by success or failure.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.run;

public interface IRunResultViewControll {
    void uploadRunResultDataSuccess(UpLoadRunRealDataEntity runRealDataEntity);

    void uploadRunResultDataFail(UpLoadRunRealDataEntity runRealDataEntity);
}
