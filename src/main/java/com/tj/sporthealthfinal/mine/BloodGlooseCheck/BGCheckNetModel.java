/*
 * Sends the two baseline requests as POSTs of string form parameters. Each call creates its own
 * TJNetwokingUtils, uses the application-wide context from MyApplication, and builds the URL from
 * the base URL plus an endpoint path. Neither method returns a value; the result reaches the
 * caller only through the TJDataResultListener, which BGCheckPresenter supplies and which parses
 * the reply. Each call builds its own helper and parameter map, so calls share no state in this
 * class.
 */
package com.tj.sporthealthfinal.mine.BloodGlooseCheck;

import android.content.Context;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

public class BGCheckNetModel implements IBGCheckModel{

  /**
   * 获取最近一期血糖基线
   * @param storeKey
   * @param memberId
   * @param tjDataResultListener
   */
  @Override
  public void getBGLine(String storeKey, String memberId, TJDataResultListener tjDataResultListener) {
    TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
    // No Activity is passed in; the request runs with the application-wide context instead.
    Context context = MyApplication.Companion.getMContext();
    String urlRequest = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getLAST_TIME_BASE_LINE();
    //请求参数
    HashMap<String, String> params = new HashMap<>();
    // Only the store key and member id are sent, because this request asks for the latest baseline
    // and needs no paging values.
    params.put(ParamsConstans.GetLastTimeBloodGlucose.Companion.getPARAM_STORE_KEY(), storeKey);
    params.put(ParamsConstans.GetLastTimeBloodGlucose.Companion.getPARAM_MEMBER_ID(), memberId);

    tjNetwokingUtils.doPostStringRequest(context, urlRequest, params);
    // The listener is attached only after the request is issued, so this relies on the helper
    // delivering its result later rather than during doPostStringRequest.
    tjNetwokingUtils.setDataResultListener(tjDataResultListener);
  }

  /**
   * 获取血糖基线列表
   * @param storeKey
   * @param memberId
   * @param currentPage
   * @param showCount
   * @param tjDataResultListener
   */
  @Override
  public void getBGLineList(String storeKey, String memberId, String currentPage, String showCount, TJDataResultListener tjDataResultListener) {
    TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
    Context context = MyApplication.Companion.getMContext();
    String urlRequest = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getBASE_LINE_LIST();
    HashMap<String, String> params = new HashMap<>();
    params.put(ParamsConstans.GetBGLineList.Companion.getPARAM_STORE_KEY(), storeKey);
    params.put(ParamsConstans.GetBGLineList.Companion.getPARAM_MEMBER_ID(), memberId);
    // The paging values are passed as strings exactly as given; no range or format check happens
    // here.
    params.put(ParamsConstans.GetBGLineList.Companion.getPARAM_CURRENT_PAGE(), currentPage);
    params.put(ParamsConstans.GetBGLineList.Companion.getPARAM_SHOW_COUNT(), showCount);
    //初始化请求
    tjNetwokingUtils.doPostStringRequest(context, urlRequest, params);
    tjNetwokingUtils.setDataResultListener(tjDataResultListener);
  }
}
