/*
 * Mediates between a run repository and one screen. Each method asks the repository for data,
 * parses the returned JSON into an entity and, by comparing its error code with the success code,
 * calls the screen's success or failure callback. Each constructor stores the repository and a
 * single kind of screen, leaving the other screen fields null. An instance must therefore be used
 * only with the method matching the screen it was built with: uploadRunRealData with a run view,
 * uploadRunResultData with a result view, getRunHistories with a history list view, and
 * getRunResultDetail with a detail view.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.run;

import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

public class RunController {
    private IRunRepository runRepository;
    private IRunViewController runViewController;
    private IRunResultViewControll runResultViewControll;
    private IRunHistoryViewController runHistoryListView;
    private IRunHistoryDetailViewController runHistoryDetailViewController;

    public RunController(IRunRepository runRepository, IRunViewController runViewController) {
        this.runRepository = runRepository;
        this.runViewController = runViewController;
    }

    public RunController(IRunRepository runRepository, IRunResultViewControll runResultViewControll) {
        this.runRepository = runRepository;
        this.runResultViewControll = runResultViewControll;
    }

    public RunController(IRunRepository runRepository, IRunHistoryViewController runHistoryListView) {
        this.runRepository = runRepository;
        this.runHistoryListView = runHistoryListView;
    }

    public RunController(IRunRepository runRepository, IRunHistoryDetailViewController runDetailViewController) {
        this.runRepository = runRepository;
        this.runHistoryDetailViewController = runDetailViewController;
    }

    public void uploadRunRealData(String memberId, String runId, String startTime, String endTime, String distance, String pace, boolean status) {

        // The listener runs when the repository answers, so the success or failure callback on
        // runViewController fires then, not before this method returns.
        runRepository.uploadRunRealData(memberId, runId, startTime, endTime, distance, pace, status, new TJDataResultListener() {
            @Override
            public void onSuccess(String json) {
                UpLoadRunRealDataEntity runRealDataEntity = JsonUtils.json2Object(json, UpLoadRunRealDataEntity.class);
                // Any error code other than the success code, including a different server code,
                // is routed to the fail callback with the parsed entity intact.
                if (HttpConstans.HttpResponse.Companion.getResponseCodeSuccess().equals(runRealDataEntity.getErrorCode()))
                    runViewController.uploadRunRealDataSuccess(runRealDataEntity);
                else
                    runViewController.uploadRunRealDataFail(runRealDataEntity);
            }

            @Override
            public void onFail(int code, String fail) {

            }
        });

    }

    public void uploadRunResultData(String memberId, RunValue runValue, String imgPath) {
        // The result upload's reply is parsed into the same entity type as the live upload's
        // reply.
        runRepository.uploadRunResultData(memberId, runValue, imgPath, new TJDataResultListener() {
            @Override
            public void onSuccess(String json) {
                UpLoadRunRealDataEntity runRealDataEntity = JsonUtils.json2Object(json, UpLoadRunRealDataEntity.class);
                if (HttpConstans.HttpResponse.Companion.getResponseCodeSuccess().equals(runRealDataEntity.getErrorCode()))
                    runResultViewControll.uploadRunResultDataSuccess(runRealDataEntity);
                else
                    runResultViewControll.uploadRunResultDataFail(runRealDataEntity);
            }

            @Override
            public void onFail(int code, String fail) {

            }
        });
    }

    public void getRunHistories(String memberId, String year) {
        runRepository.getRunHistories(memberId, year, new TJDataResultListener() {
            @Override
            public void onSuccess(String json) {
                RunHistoryCollect historyCollect = JsonUtils.json2Object(json, RunHistoryCollect.class);
                if (HttpConstans.HttpResponse.Companion.getResponseCodeSuccess().equals(historyCollect.getErrorCode()))
                    runHistoryListView.resultRunHistoriesSuccess(historyCollect);
                else
                    runHistoryListView.resultRunHistoriesFail(historyCollect);
            }

            // A transport failure is reported with a freshly built, empty collection, so the
            // screen's fail callback must cope with null fields and a null error code.
            @Override
            public void onFail(int code, String fail) {
                runHistoryListView.resultRunHistoriesFail(new RunHistoryCollect());
            }
        });
    }

    public void getRunResultDetail(String runId) {
        // The id is handed to the repository as given; this method adds no checks of its own.
        runRepository.getRunHistoryDetail(runId,new TJDataResultListener() {
            @Override
            public void onSuccess(String json) {
                RunHistory runHistory = JsonUtils.json2Object(json, RunHistory.class);
                // Only the inner run info reaches the success callback, while on failure the
                // screen gets the whole response, error code included.
                if (HttpConstans.HttpResponse.Companion.getResponseCodeSuccess().equals(runHistory.getErrorCode()))
                    runHistoryDetailViewController.resultHistoryDetailSuccess(runHistory.getData());
                else
                    runHistoryDetailViewController.resultHistoryDetailFail(runHistory);
            }

            @Override
            public void onFail(int code, String fail) {

            }
        });
    }
}
