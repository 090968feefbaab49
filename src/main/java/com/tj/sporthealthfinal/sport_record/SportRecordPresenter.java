package com.tj.sporthealthfinal.sport_record;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

/**
 * Turns raw training record responses into ISportRecordInterface callbacks.
 */
public class SportRecordPresenter {

    private ISportRecordModel sportRecordModel = null;
    private ISportRecordInterface sportRecordInterface = null;

    public SportRecordPresenter(ISportRecordModel sportRecordModel, ISportRecordInterface sportRecordInterface) {
        this.sportRecordModel = sportRecordModel;
        this.sportRecordInterface = sportRecordInterface;
    }

    public void getMySportRecord(String storeKey, String memberId, int currentPage) {
        sportRecordModel.getMySportRecord(storeKey, memberId, currentPage, new TJDataResultListener() {
            @Override
            public void onSuccess(String json) {
                SportRecordEntity sportRecordEntity = JsonUtils.json2Object(json, SportRecordEntity.class);
                if (HttpConstans.HttpResponse.Companion.getResponseCodeSuccess().equals(sportRecordEntity.getErrorCode())) {
                    sportRecordInterface.getSportRecordSuccess(sportRecordEntity);
                } else {
                    sportRecordInterface.getSportRecordError(sportRecordEntity);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                sportRecordInterface.getSportRecordError(new ErrorResponse());
            }
        });
    }
}
