// Stand-in for the Alipay payment SDK (com.alipay.sdk; not served by any reachable registry): PayTask.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Pays an order through Alipay. Neither the Alipay app nor its server is reachable here: every
 * payment ends unpaid, with Alipay's "network error" status 6002.
 */
public class PayTask {

    public static final String RESULT_NETWORK_ERROR = "resultStatus={6002};memo={network error};result={}";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns at once; Alipay's pay blocks until the payment ends.
     */
    public String pay(String orderInfo, boolean showPayLoading) {
        return RESULT_NETWORK_ERROR;
    }
}
