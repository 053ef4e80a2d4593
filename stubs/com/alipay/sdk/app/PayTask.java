// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a billing service that no registry
// serves and that cannot be reached here. No payment is ever taken: payV2 answers "6001" (the
// user cancelled) unless a test sets PayTask.paid, in which case it answers "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Set only by tests, to make every payment succeed. */
    public static volatile boolean paid = false;

    public PayTask(Activity activity) {
    }

    /** Returns at once with resultStatus, result and memo, like the real call after its UI closes. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paid) {
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
        }
        return result;
    }
}
