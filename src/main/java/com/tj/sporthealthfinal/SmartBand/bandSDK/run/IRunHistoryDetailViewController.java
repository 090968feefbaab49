/*
 * Receives a run's detail: its info on success, the full response otherwise.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.run;

public interface IRunHistoryDetailViewController {
    void resultHistoryDetailSuccess(RunHistory.RunInfo data);
    void resultHistoryDetailFail(RunHistory runHistory);
}
