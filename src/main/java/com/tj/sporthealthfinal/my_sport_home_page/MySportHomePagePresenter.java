/*
 * Connects the home page model to the view. It asks the model for data, parses the JSON reply into
 * MySportHomePageEntity, and calls the view's success or error callback.
 */
package com.tj.sporthealthfinal.my_sport_home_page;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

public class MySportHomePagePresenter {

    private IMySportHomePageModel iMySportHomePageModel=null;
    /**
     * 将Model层返回的数据处理后通知View层
     */
    private IMySportInterface iMySportInterface =null;

    /**
     * 构造方法，初始化Model层和View层接口
     * @param iMySportHomePageModel
     */
    public MySportHomePagePresenter(IMySportHomePageModel iMySportHomePageModel, IMySportInterface mySportInterface) {
        this.iMySportHomePageModel = iMySportHomePageModel;
        this.iMySportInterface = mySportInterface;
    }


    /**
     * 获取运动首页数据
     * @param store_key store_key
     * @param member_id member_id
     */
    public void getMySportHomePage(String store_key ,String member_id) {

        // A new listener is created per call, so each request reports to the view on its own.
        iMySportHomePageModel.getMySportHomePageEntity(store_key,member_id,new TJDataResultListener() {

            /**
             * 将调用model层返回的数据 解析使用
             * @param string 返回的json串
             */
            @Override
            public void onSuccess(String string) {

                MySportHomePageEntity sportHomePageEntity = JsonUtils.json2Object(string,MySportHomePageEntity.class);
                // The parsed object is itself an ErrorResponse, so on a non-success code it goes
                // unchanged to the error callback. There its error code, such as "402", decides
                // the view's reaction.
                if (sportHomePageEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {

                    iMySportInterface.getCourseListSuccess(sportHomePageEntity);
                } else {
                    iMySportInterface.getCourseListError(sportHomePageEntity);
                }
            }


            /**
             * 返回错误信息
             * @param code 错误码
             * @param msg 错误信息
             */
            @Override
            public void onFail(int code, String msg) {
                // A transport failure yields a blank ErrorResponse; code and msg are not copied
                // into it.
                ErrorResponse errorResponse = new ErrorResponse();
                iMySportInterface.getCourseListError(errorResponse);

            }
        });
    }


}
