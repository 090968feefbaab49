/*
 * Connects the paid-order screen to IMyPayOrderModel. Each public method forwards its arguments to
 * the model with an anonymous listener. The listener parses the reply JSON into an entity and
 * compares its error code with the success code to choose the view's success or error callback. A
 * transport failure turns into a new ErrorResponse passed to the same error callback, so the view
 * handles server and network errors in one method. Both collaborators are set once in the
 * constructor and used by every call.
 */
package com.tj.sporthealthfinal.mine.MyPayOrder;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.course_spell_out_details.OrderInfoEntity;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

public class MyPayOrderPresenter {
    /**
     * Package-private and null until the constructor assigns them.
     */
    IMyPayOrderModel iMyPayOrderModel = null;
    IMyPayOrderInterface iMyPayOrderInterface = null;

    public MyPayOrderPresenter(IMyPayOrderModel iMyPayOrderModel, IMyPayOrderInterface iMyPayOrderInterface) {
        this.iMyPayOrderModel = iMyPayOrderModel;
        this.iMyPayOrderInterface = iMyPayOrderInterface;
    }

    public void getMyOrderList(String StoreKey, String MemberId, int CurrentPage, int ShowCount) {
        iMyPayOrderModel.getMyPayOrder(StoreKey,MemberId,CurrentPage,ShowCount,new TJDataResultListener(){

            @Override
            public void onSuccess(String s) {
                MyPayOrderEntity myOrderEntity = JsonUtils.json2Object(s,MyPayOrderEntity.class);
                if(myOrderEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())){
                    iMyPayOrderInterface.getMyPayOrderSuccess(myOrderEntity);
                }else {
                    iMyPayOrderInterface.getMyPayOrderError(myOrderEntity);
                }
            }

            @Override
            public void onFail(int i, String s) {
                ErrorResponse errorResponse = new ErrorResponse();
                iMyPayOrderInterface.getMyPayOrderError(errorResponse);
            }
        });
    }

    public void getOrderInfo(String StoreKey, String MemberId,String PaymentType,String SN,String Name) {
        iMyPayOrderModel.getOrderInfo(StoreKey,MemberId,PaymentType,SN,Name,new TJDataResultListener(){

            @Override
            public void onSuccess(String s) {
                OrderInfoEntity orderInfoEntity = JsonUtils.json2Object(s,OrderInfoEntity.class);
                if(orderInfoEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())){
                    iMyPayOrderInterface.getOrderInfoSuccess(orderInfoEntity);
                }else {
                    iMyPayOrderInterface.getOrderInfoError(orderInfoEntity);
                }
            }

            @Override
            public void onFail(int i, String s) {
                ErrorResponse errorResponse = new ErrorResponse();
                iMyPayOrderInterface.getOrderInfoError(errorResponse);
            }
        });
    }

    public void DeleteOrderInfo(String StoreKey, String MemberId,String OrderId) {
        iMyPayOrderModel.DeleteOrderInfo(StoreKey,MemberId,OrderId,new TJDataResultListener(){

            @Override
            public void onSuccess(String s) {
                OrderInfoEntity deleteOrderEntity = JsonUtils.json2Object(s,OrderInfoEntity.class);
                if(deleteOrderEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())){
                    iMyPayOrderInterface.DeleteOrderInfoSuccess();
                }else {
                    iMyPayOrderInterface.DeleteOrderInfoError(deleteOrderEntity);
                }
            }

            @Override
            public void onFail(int i, String s) {
                ErrorResponse errorResponse = new ErrorResponse();
                iMyPayOrderInterface.DeleteOrderInfoError(errorResponse);
            }
        });
    }
}
