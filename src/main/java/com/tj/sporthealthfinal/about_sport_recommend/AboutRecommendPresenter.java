/*
 * Requests recommended courses and passes the result to the view. Successful replies are parsed
 * into the sport_java SportTrainEntity and sent to getCourseDetailSuccess or getCourseDetailError,
 * based on whether the error code equals the success code. Transport failures are turned into an
 * ErrorResponse carrying the native network error code, so the view handles every failure through
 * one callback.
 */
package com.tj.sporthealthfinal.about_sport_recommend;

import com.tj.androidres.common.MessageFactory;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.sport_java.SportTrainEntity;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

/**
 * 项目：SportHealthFinal.
 */

public class AboutRecommendPresenter {
    private IAboutRecommendModel aboutRecommendModel = null;
    private IAboutRecommendInterface aboutRecommendInterface = null;

    public AboutRecommendPresenter(IAboutRecommendModel aboutRecommendModel, IAboutRecommendInterface aboutRecommendInterface) {
        this.aboutRecommendModel = aboutRecommendModel;
        this.aboutRecommendInterface = aboutRecommendInterface;
    }

    /**
     * page_num and page_size are passed through unchanged.
     */
    public void getAboutRecommend(String store_key,String member_id,String course_id,String category_id,int page_num,int page_size){
        aboutRecommendModel.getAboutRecommend(store_key, member_id, course_id,category_id, page_num,page_size,new TJDataResultListener() {
            @Override
            public void onSuccess(String jsonStr) {
                SportTrainEntity sportTrainEntity = null;
                sportTrainEntity = JsonUtils.json2Object(jsonStr,SportTrainEntity.class);

                // A non-success code sends the parsed entity itself as the error, so the view can
                // read its error code, for example "402".
                if (sportTrainEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())){
                    aboutRecommendInterface.getCourseDetailSuccess(sportTrainEntity);
                }else {
                    aboutRecommendInterface.getCourseDetailError(sportTrainEntity);
                }
            }

            @Override
            public void onFail(int error, String message) {
                ErrorResponse errorResponse = new ErrorResponse();
                // A synthetic error code marks failures where no server reply exists; the message
                // and error number from onFail are not forwarded.
                errorResponse.setErrorCode(MessageFactory.Companion.getNativeNetWorkErrorCode());
                aboutRecommendInterface.getCourseDetailError(errorResponse);
            }
        });
    }
}
