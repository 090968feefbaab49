// Stands in for the Alipay SDK's PayTask, which no registry here serves; billing: it always answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** No payment is ever made: payV2 answers resultStatus "6001" (not "9000"), with a memo saying why. */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "unpaid: payments are not available in this build");
        return result;
    }
}
