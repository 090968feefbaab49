/*
 * Connects the course list model to its view. It asks the model for the list, parses the JSON
 * reply into SportTrainEntity and sends it to the view's success or error callback based on the
 * reply's error code. The model and the view are fixed when the presenter is built.
 */
package com.tj.sporthealthfinal.SportTrain;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

/**
 * 项目：SportHealthFinal.
 */

public class SportTrainPresenter {
    ISportTrainModel iSportTrainModel = null;
    ISportTrainInterface iSportTrainInterface = null;

    public SportTrainPresenter(ISportTrainModel sportTrainModel, ISportTrainInterface sportTrainInterface) {
        this.iSportTrainModel = sportTrainModel;
        this.iSportTrainInterface = sportTrainInterface;
    }

    public void getSportTrainList(String store_key,String member_id) {
        iSportTrainModel.getSportList(store_key,member_id,new TJDataResultListener() {
            @Override
            public void onSuccess(String jsonStr) {
                SportTrainEntity sportTrainEntity = null;
                sportTrainEntity = JsonUtils.json2Object(jsonStr,SportTrainEntity.class);
                // A reply whose error code is not the success code goes to getSportListError as
                // the parsed entity itself; SportTrainFragment treats any such reply as an expired
                // login.
                if (sportTrainEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())){
                    iSportTrainInterface.getSportListSuccess(sportTrainEntity);
                }else {
                    iSportTrainInterface.getSportListError(sportTrainEntity);
                }
            }

            @Override
            public void onFail(int error, String message) {
                ErrorResponse errorResponse = new ErrorResponse();
            }
        });

    }
}
