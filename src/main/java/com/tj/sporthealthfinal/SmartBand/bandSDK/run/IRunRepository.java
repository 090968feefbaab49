/*
 * Data source for runs: uploads live and final run data, and fetches a member's run histories for
 * a year and one run's detail. Each call reports its outcome through the given listener's
 * onSuccess or onFail.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.run;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

public interface IRunRepository {
    void uploadRunRealData(String memberId, String runId,String startTime, String endTime, String distance, String pace, boolean status, TJDataResultListener tjDataResultListener);
    void uploadRunResultData(String memberId, RunValue runValue, String imgPath, TJDataResultListener tjDataResultListener);

    void getRunHistories(String memberId, String year, TJDataResultListener tjDataResultListener);

    void getRunHistoryDetail(String runHistoryId,TJDataResultListener tjDataResultListener);
}
