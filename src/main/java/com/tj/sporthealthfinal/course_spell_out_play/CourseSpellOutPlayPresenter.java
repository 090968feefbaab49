/*
 * Connects the play model to the view. getChaChe forwards the store key, member id and lecture id
 * to the model, parses a successful body into CourseSpellOutPlayEntity, and reports either
 * getSuccess or getError to the view. Transport failures are turned into an ErrorResponse so the
 * view always handles outcomes through the same two callbacks.
 */
package com.tj.sporthealthfinal.course_spell_out_play;

import com.tj.androidres.common.MessageFactory;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

public class CourseSpellOutPlayPresenter {
    private ICourseSpellOutPlayModel iCourseSpellOutPlayModel = null;
    private ICourseSpellOutPlayInterface iCourseSpellOutInterface = null;

    public CourseSpellOutPlayPresenter(ICourseSpellOutPlayModel iCourseSpellOutPlayModel, ICourseSpellOutPlayInterface iCourseSpellOutInterface) {
        this.iCourseSpellOutPlayModel = iCourseSpellOutPlayModel;
        this.iCourseSpellOutInterface = iCourseSpellOutInterface;
    }

    /**
     * Asynchronous: it returns at once, and the view hears the result later through the listener
     * below.
     */
    public void getChaChe(String storeKey,String memberId,String lectureSourceId) {
        iCourseSpellOutPlayModel.getChache(storeKey, memberId,lectureSourceId, new TJDataResultListener(){
                    @Override
                    public void onSuccess(String successBody) {
                        com.tj.sporthealthfinal.course_spell_out_play.CourseSpellOutPlayEntity mCancelOrderEntity = JsonUtils.json2Object(successBody, com.tj.sporthealthfinal.course_spell_out_play.CourseSpellOutPlayEntity.class);
                        // A body arriving does not mean success; only the success response code
                        // leads to getSuccess. Any other code passes the parsed entity itself to
                        // getError, so the view reads the server's code, such as "402".
                        if(mCancelOrderEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {
                            iCourseSpellOutInterface.getSuccess();
                        }else{
                            iCourseSpellOutInterface.getError(mCancelOrderEntity);
                        }
                    }

                    @Override
                    public void onFail(int status, String error) {
                        // Transport failures call getError with the network error code.
                        ErrorResponse mErrorResponse = new ErrorResponse();
                        // The HTTP status and error text are dropped; only this fixed code reaches
                        // the view.
                        mErrorResponse.setErrorCode(MessageFactory.Companion.getNativeNetWorkErrorCode());
                        iCourseSpellOutInterface.getError(mErrorResponse);
                    }
                }
        );
    }

}
