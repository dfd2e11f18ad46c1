// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): a billing service that can't be had
// here, so this plain stand-in never pays. payV2 answers "unpaid": resultStatus 6001, the code
// for "the user cancelled".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Called off the main thread by the app; returns at once, unpaid. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消支付");
        return result;
    }
}
