/*
 * Turns the model's raw string responses into view callbacks. Each public method calls one model
 * method with an anonymous TJDataResultListener. On success, JsonUtils parses the JSON into the
 * matching entity, and its error code is compared with the success code from HttpConstans to
 * choose the view's success or error callback. A transport failure reaches the same error callback
 * with a new ErrorResponse. The presenter holds only the model and view given to its constructor
 * and starts no threads, so callbacks run on whatever thread the listener is called on.
 */
package com.tj.sporthealthfinal.course_spell_out_details;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

public class CourseSpellOutDetailsPresenter {

    private ICourseSpellOutDetailsModel iCourseSpellOutDetailsModel = null;
    private ICourseSpellOutDetailsInterface iCourseSpellOutDetailsInterface = null;

    /**
     * Both arguments must be non-null, because all three request methods use them without checks.
     */
    public CourseSpellOutDetailsPresenter(ICourseSpellOutDetailsModel iCourseSpellOutDetailsModel,
                                          ICourseSpellOutDetailsInterface iCourseSpellOutDetailsInterface) {
        this.iCourseSpellOutDetailsModel = iCourseSpellOutDetailsModel;
        this.iCourseSpellOutDetailsInterface = iCourseSpellOutDetailsInterface;
    }


    /**
     * Loads the course details through getCourseSpellOutDetails and reports to
     * getCourseSpellOutDetailsEntitySuccess or getCourseSpellOutDetailsEntityError.
     */
    public void getMySportHomePage(String store_key,String member_id,String lecture_id){
        iCourseSpellOutDetailsModel.getCourseSpellOutDetails(store_key, member_id, lecture_id, new TJDataResultListener() {
            @Override
            public void onSuccess(String result) {
                CourseSpellOutDetailsEntity courseSpellOutDetailsEntity = JsonUtils.json2Object(result, CourseSpellOutDetailsEntity.class);
                // A response whose error code differs from the success code is still parsed and
                // passed whole to the error callback, so the view can read the server's code from
                // it. This compiles because the entity is an ErrorResponse subtype.
                if(courseSpellOutDetailsEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {
                    iCourseSpellOutDetailsInterface.getCourseSpellOutDetailsEntitySuccess(courseSpellOutDetailsEntity);
                }else{
                    iCourseSpellOutDetailsInterface.getCourseSpellOutDetailsEntityError(courseSpellOutDetailsEntity);
                }
            }

            @Override
            public void onFail(int errorNo, String strMsg) {
                // errorNo and strMsg are not copied into it, so for any network failure the view
                // gets an ErrorResponse with default fields.
                ErrorResponse errorResponse = new ErrorResponse();
                iCourseSpellOutDetailsInterface.getCourseSpellOutDetailsEntityError(errorResponse);
            }
        });
    }


    public void isBuyCourse(String store_key,String member_id,String lecture_id){
        iCourseSpellOutDetailsModel.getIsBuy(store_key, member_id, lecture_id, new TJDataResultListener() {
            @Override
            public void onSuccess(String result) {
                IsBuyCourseEntity isBuyCourseEntity =  JsonUtils.json2Object(result, IsBuyCourseEntity.class);
                if(isBuyCourseEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {
                    iCourseSpellOutDetailsInterface.getIsBuyEntitySuccess(isBuyCourseEntity);
                }else{
                    iCourseSpellOutDetailsInterface.getIsBuyEntityError(isBuyCourseEntity);
                }
            }

            @Override
            public void onFail(int errorNo, String strMsg) {
                ErrorResponse errorResponse = new ErrorResponse();
                iCourseSpellOutDetailsInterface.getIsBuyEntityError(errorResponse);
            }
        });

    }

    public void getOrderInfo(String store_key, String member_id, String lecture_id, String product_type, String pay_type, String pay_ip){
        iCourseSpellOutDetailsModel.getOrderInfo(store_key, member_id, lecture_id, product_type, pay_type, pay_ip, new TJDataResultListener() {
            @Override
            public void onSuccess(String result) {
                OrderInfoEntity orderInfoEntity =  JsonUtils.json2Object(result,OrderInfoEntity.class);
                if(orderInfoEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {
                    iCourseSpellOutDetailsInterface.getOrderInfoSuccess(orderInfoEntity);
                }else{
                    iCourseSpellOutDetailsInterface.getOrderInfoError(orderInfoEntity);
                }
            }

            @Override
            public void onFail(int errorNo, String strMsg) {
                ErrorResponse errorResponse = new ErrorResponse();
                iCourseSpellOutDetailsInterface.getOrderInfoError(errorResponse);
            }
        });
    }


}
