/*
 * Runs four model requests for the home screen: home data, a full blood-glucose record, sport
 * courses and a single blood-glucose value. Each request's callback turns the result into a typed
 * entity and hands it to the view interface given at construction. The presenter keeps no state
 * beyond the view and model references, so any request can be made in any order and more than
 * once. Callbacks reach the view whenever the model's listener fires.
 */
package com.tj.sporthealthfinal.main.MainJavaFragment;

import android.util.Log;

import com.tj.androidres.common.MessageFactory;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.bloodGlucose.add_blood_glucose.AddBloodGlucoseSetDataEntity;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

/**
 * Relays model results to the view. A parsed response goes to the success or error callback by
 * comparing its error code with the success code. A transport failure goes to the error callback
 * as an ErrorResponse carrying the native network error code.
 */
public class MainJavaFragmentPresenter {
    /**
     * View that receives every success and error result; set once in the constructor and used from
     * inside the callbacks.
     */
    private IMainJavaFragmentInterface iMainJavaFragmentInterface = null;
    /**
     * Model that performs the requests; each call gets a fresh listener, so concurrent requests do
     * not share state here.
     */
    private IMainJavaFragmentModel iMainJavaFragmentModel = null;

    public MainJavaFragmentPresenter(IMainJavaFragmentInterface iMainJavaFragmentInterface ,IMainJavaFragmentModel iMainJavaFragmentModel){
        this.iMainJavaFragmentInterface = iMainJavaFragmentInterface;
        this.iMainJavaFragmentModel=iMainJavaFragmentModel;
    }

    /**
     * Passes user id and token straight to the model. The result arrives later through the
     * listener, not as a return value.
     */
    public void getFragmentJavaData(String mUserId,String mToken)
    {
        iMainJavaFragmentModel.getMainFragmentData(mUserId, mToken, new TJDataResultListener() {
            @Override
            public void onSuccess(String json) {
                // The success code is compared with the error code parsed from the JSON body. The
                // comparison is string equality, so a successful transport can still reach the
                // error callback.
                MainJavaFragmentEntity mainJavaFragmentEntity = JsonUtils.json2Object(json, MainJavaFragmentEntity.class);
                if(mainJavaFragmentEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {
                    iMainJavaFragmentInterface.getMainFragmentDataSuccess(mainJavaFragmentEntity);
                }else {
                    iMainJavaFragmentInterface.getMainFragmentDataError(mainJavaFragmentEntity);
                }
            }

            @Override
            public void onFail(int i, String s) {
                // Logs the string form of a newly built, empty ErrorResponse. The fail code i and
                // message s are not forwarded to the view.
                Log.e("首页错误码",(new ErrorResponse()).toString());
                ErrorResponse errorResponse = new ErrorResponse();
                // Whatever i was, the view only sees the one native network error code. This lets
                // it tell a transport failure apart from a server-side error code.
                errorResponse.setErrorCode(MessageFactory.Companion.getNativeNetWorkErrorCode());
                iMainJavaFragmentInterface.getMainFragmentDataError(errorResponse);
            }
        });
    }


    /**
     * Forwards all eleven strings to the model unchanged and in the same order. The readings come
     * as value/time pairs for the 0–4, 4–7 and 7–10 slots.
     */
    public void setBloodGlucoseData(String mUserId,String mToken,String value,String mealType,
                                    String standardType,
                                    String value_0_4,String time_0_4,String value_4_7,String time_4_7,
                                    String value_7_10,String time_7_10){
        iMainJavaFragmentModel.setBloodGlucoseData(mUserId,  mToken, value, mealType, standardType, value_0_4,
                time_0_4,value_4_7,  time_4_7, value_7_10, time_7_10, new TJDataResultListener() {

                    @Override
                    public void onSuccess(String json) {
                        AddBloodGlucoseSetDataEntity addBloodGlucoseSetDataEntity=JsonUtils.json2Object(json,AddBloodGlucoseSetDataEntity.class);
                        if(addBloodGlucoseSetDataEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {
                            iMainJavaFragmentInterface.setBloodGlucoseDataSuccess(addBloodGlucoseSetDataEntity);
                        }else {
                            // The same setBloodGlucoseDataSuccessError method gets both the
                            // server's rejection entity and the network-failure ErrorResponse. The
                            // view must tell them apart by error code.
                            iMainJavaFragmentInterface.setBloodGlucoseDataSuccessError(addBloodGlucoseSetDataEntity);
                        }

                    }

                    @Override
                    public void onFail(int i, String s) {
                        Log.e("首页错误码",(new ErrorResponse()).toString());
                        ErrorResponse errorResponse = new ErrorResponse();
                        errorResponse.setErrorCode(MessageFactory.Companion.getNativeNetWorkErrorCode());
                        iMainJavaFragmentInterface.setBloodGlucoseDataSuccessError(errorResponse);
                    }

                });
    }
    public void getIndexSportCourseData(String mUserId,String mToken)
    {
        iMainJavaFragmentModel.getIndexSportCourse(mUserId, mToken, new TJDataResultListener() {
            @Override
            public void onSuccess(String json) {
             IndexSportCourseEntity indexSportCourseEntity = JsonUtils.json2Object(json, IndexSportCourseEntity.class);
                if(indexSportCourseEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {
                    iMainJavaFragmentInterface.getIndexSportCourseSuccess(indexSportCourseEntity);
                }else {
                    iMainJavaFragmentInterface.getIndexSportCourseError(indexSportCourseEntity);
                }
            }

            @Override
            public void onFail(int i, String s) {
                Log.e("首页错误码",(new ErrorResponse()).toString());
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.setErrorCode(MessageFactory.Companion.getNativeNetWorkErrorCode());
                iMainJavaFragmentInterface.getIndexSportCourseError(errorResponse);
            }
        });
    }
    /**
     * Sends one reading with its meal type. The server's verdict comes back as a
     * SingleBDValueChacheEntity.
     */
    public void setSingleBDValueData(String userId,String Token,String bloodValue,String mealType){
        iMainJavaFragmentModel.setSingleBDValueData(userId,Token,bloodValue,mealType, new TJDataResultListener() {
            @Override
            public void onSuccess(String json) {
                SingleBDValueChacheEntity singleBDValueChacheEntity=JsonUtils.json2Object(json,SingleBDValueChacheEntity.class);
                if(singleBDValueChacheEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {
                    iMainJavaFragmentInterface.setSingleBDValueSuccess(singleBDValueChacheEntity);
                }else {
                    iMainJavaFragmentInterface.setSingleBDValueError(singleBDValueChacheEntity);
                }
            }

            @Override
            public void onFail(int i, String s) {
                Log.e("首页错误码",(new ErrorResponse()).toString());
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.setErrorCode(MessageFactory.Companion.getNativeNetWorkErrorCode());
                iMainJavaFragmentInterface.setSingleBDValueError(errorResponse);
            }
        });
    }

}
