package com.tj.sporthealthfinal.test.alipay;

import com.tj.androidres.entity.ErrorResponse;

/**
 * Reply of the test order call: {errorCode, errorMessage, data:{orderInfo}}. orderInfo is the
 * signed order string handed to Alipay's PayTask.payV2.
 */
public class TestEntity extends ErrorResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String orderInfo;

        public String getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
        }
    }
}
