/*
 * Callbacks for a run history screen: a year's history collection on success or failure, plus a
 * single run's detail or an error.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.run;

public interface IRunHistoryViewController {
    void resultRunHistoriesSuccess(RunHistoryCollect runHistoryCollect);

    void resultRunHistoriesFail(RunHistoryCollect runHistoryCollect);

    void resultRunHistoryDetailSuccess(RunHistory data);

    void resultRunHistoryDetailFail(IError error);


}
