// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask). BILLING STAND-IN: it contacts nobody
// and takes no money. payV2 answers UNPAID by default: resultStatus "6001" (the user cancelled).
// Only a test's own call to setNextResultForTest can make the next payV2 answer otherwise (e.g.
// "9000", paid); that answer is used once. Own code, written from the app's callers; only the
// members they use.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Status of the next payV2 answer when a test has set one; null means the default (unpaid). */
    private static String nextResultStatus;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * For tests only: the next payV2 call (one call) answers with this resultStatus, e.g. "9000".
     */
    public static synchronized void setNextResultForTest(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeNextResultStatus() {
        String status = nextResultStatus;
        nextResultStatus = null;
        return status;
    }

    /**
     * Runs on a worker thread in the app. Answers the keys resultStatus, result and memo; by default
     * resultStatus "6001" (cancelled, nothing paid). isShowPayLoading is accepted; no UI is shown.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // orderInfo is neither read nor checked here; the real SDK pays the order it describes.
        String status = takeNextResultStatus();
        Map<String, String> result = new HashMap<>();
        if (status == null) {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
        } else {
            result.put("resultStatus", status);
            result.put("result", "");
            result.put("memo", "");
        }
        return result;
    }
}
