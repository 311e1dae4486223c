// Stands in for Alipay SDK's PayTask (com.alipay.sdk.app). Plain stand-in for Alipay billing, which answers unpaid:
// pay() returns at once a cancelled result, resultStatus 6001, in the resultStatus={..};memo={..};result={..} form
// that util.PayResult parses.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
