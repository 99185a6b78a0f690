/*
 * Billing stand-in for Alipay's PayTask (the SDK is served by no registry). Nothing is paid:
 * pay() always answers as if the user cancelled (resultStatus 6001), in the
 * "resultStatus={..};memo={..};result={..}" form the caller parses.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String payInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
