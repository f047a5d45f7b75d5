// Billing stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (outside code, served by no
// registry this build reaches). Only what AlipayPayManager reaches by reflection: PayTask(Activity),
// getVersion(), payV2(String, boolean). It never pays: every order answers unpaid (resultStatus
// 4000 with a text). Test code alone may set answerPaid to get resultStatus 9000.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** For tests only: true makes payV2 answer paid. */
    public static boolean answerPaid = false;

    public PayTask(Activity activity) {
    }

    public String getVersion() {
        return "15.8.11";
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        if (answerPaid) {
            result.put("resultStatus", "9000");
            result.put("result", "");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "4000");
            result.put("result", "");
            result.put("memo", "Alipay SDK not present: payment not made");
        }
        return result;
    }
}
