package com.tj.sporthealthfinal.course_spell_out_details;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;

/**
 * Reply of an order request. data holds either orderInfo, the Alipay order string, or the WeChat
 * pay fields; orderInfo is null for a WeChat order.
 */
public class OrderInfoEntity extends ErrorResponse implements Serializable {

    Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        String orderInfo;
        String appid;
        String partnerid;
        String prepayid;
        String noncestr;
        String timestamp;
        String sign;

        public String getOrderInfo() {
            return orderInfo;
        }

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
