/*
 * Connects the baseline screen to the network model. Each public method asks IBGCheckModel for
 * data and hands it a listener that turns the JSON reply into an entity and reports to
 * IBGCheckInterface. A reply whose error code equals the success code goes to the success
 * callback, and any other code goes to the error callback with the parsed entity. A transport
 * failure goes to the error callback with a new, empty ErrorResponse. The latest baseline is
 * parsed as LastTimeBGLineEntity, and the list is parsed as BGCheckEntity.
 */
package com.tj.sporthealthfinal.mine.BloodGlooseCheck;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.mine.BloodGlooseStatistics.LastTimeBGLineEntity;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

public class BGCheckPresenter {
  IBGCheckInterface ibgCheckInterface;
  IBGCheckModel bgCheckModel;

  public BGCheckPresenter(IBGCheckInterface ibgCheckInterface, IBGCheckModel bgCheckModel) {
    this.ibgCheckInterface = ibgCheckInterface;
    this.bgCheckModel = bgCheckModel;
  }

  //获取最近一期血糖基线
  public void getLastTimeBGLine(String storeKey , String memberId){
    bgCheckModel.getBGLine(storeKey, memberId, new TJDataResultListener() {
      @Override
      public void onSuccess(String response) {
        // The comparison below calls equals on the parsed error code. A reply without a code would
        // therefore throw here instead of reaching either callback.
        LastTimeBGLineEntity lastTimeBGLineEntity = JsonUtils.json2Object(response, LastTimeBGLineEntity.class);
        //判断是否请求成功
        if (lastTimeBGLineEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {
          ibgCheckInterface.getLastBloodGlucoseLineSuccess(lastTimeBGLineEntity);
        }else {
          ibgCheckInterface.getLastBloodGlucoseLineSuccessError(lastTimeBGLineEntity);
        }
      }

      @Override
      public void onFail(int errorCode,String response) {
        // Both errorCode and the response body are dropped, so the view only learns that the call
        // failed, with no detail.
        ErrorResponse error = new ErrorResponse();
        ibgCheckInterface.getLastBloodGlucoseLineSuccessError(error);
      }
    });
  }
  //获取血糖基线列表
  public void getBGLineList(String storeKey , String memberId ,String currentPage, String ShowCount){
    // currentPage and ShowCount pass through unchanged; paging is decided entirely by the caller.
    bgCheckModel.getBGLineList(storeKey, memberId, currentPage, ShowCount, new TJDataResultListener() {
      @Override
      public void onSuccess(String response) {
        BGCheckEntity bgCheckEntity = JsonUtils.json2Object(response, BGCheckEntity.class);
        //判断是否请求成功
        if (bgCheckEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {
          ibgCheckInterface.getBGLineListSuccess(bgCheckEntity);
        }else {
          ibgCheckInterface.getBGLineListSuccessError(bgCheckEntity);
        }
      }

      @Override
      public void onFail(int errorCode,String response) {
        ErrorResponse error = new ErrorResponse();
        ibgCheckInterface.getBGLineListSuccessError(error);
      }
    });
  }






}
