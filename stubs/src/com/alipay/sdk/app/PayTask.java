/*
 * Billing stand-in for Alipay's PayTask (the SDK is served by no registry). Nothing is paid:
 * pay() always answers as if the user cancelled (resultStatus 6001), in the
 * "resultStatus={..};memo={..};result={..}" form the caller parses.
 * testResultStatus is for tests only: a test may set it to "9000" to get a paid answer. The app
 * never sets it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public static String testResultStatus = null;

    public PayTask(Activity activity) {
    }

    public String pay(String payInfo, boolean isShowPayLoading) {
        if ("9000".equals(testResultStatus)) {
            return "resultStatus={9000};memo={};result={}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
