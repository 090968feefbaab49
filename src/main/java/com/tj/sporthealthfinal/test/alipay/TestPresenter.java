/*
 * Connects a model and a view for the order-info request. getOrderInfo asks the model for data and
 * supplies a listener that parses the response JSON into a TestEntity. That entity goes to the
 * view's success or error callback, depending on whether its error code equals the configured
 * success code. Network failures reach the view as an ErrorResponse carrying only the native
 * network error code, so the view handles transport and server errors through the same callback.
 */
package com.tj.sporthealthfinal.test.alipay;

import com.tj.androidres.common.MessageFactory;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

public class TestPresenter {

    private ITestModel iTestModel = null;
    private ITestInterface iTestInterface = null;


    public TestPresenter(ITestModel iTestModel,ITestInterface iTestInterface){
        this.iTestModel = iTestModel;
        this.iTestInterface = iTestInterface;
    }


    public void getOrderInfo(){
        iTestModel.getOrderInfo(new TJDataResultListener() {
            @Override
            public void onSuccess(String result) {
                TestEntity resultEntity = JsonUtils.json2Object
                        (result,TestEntity.class);

                if (resultEntity.getErrorCode().equals(
                        HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())){
                    iTestInterface.getOrderInfoSuccess(resultEntity);
                }else {
                    // TestEntity is passed here as an ErrorResponse, so the view sees the server's
                    // own code. For example, "402" makes the activity send the user to login.
                    iTestInterface.getOrderInfoError(resultEntity);
                }

            }

            @Override
            public void onFail(int errorCode, String error) {
                ErrorResponse errorResponse = new ErrorResponse();
                // The listener's errorCode and error text are not copied, so only the native
                // network code reaches the view.
                errorResponse.setErrorCode(MessageFactory.Companion.getNativeNetWorkErrorCode());
                iTestInterface.getOrderInfoError(errorResponse);
            }
        });
    }


}
