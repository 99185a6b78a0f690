/*
 * Parses a payment result string of the form key={value};key={value} into its resultStatus and
 * result parts. With a null input, or a key that is not found, the matching getter returns null.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakingTaskVc.AliInforClasses;

/**
 * 支付宝返回的支付结果: resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
    }

    /*
    取出 key={value} 里的value; result里可以有';'
     */
    private static String getValue(String rawResult, String key) {
        String prefix = key + "={";
        // Matching only at the very start or right after ';' keeps a key from matching text inside
        // another key's name.
        int start = rawResult.startsWith(prefix) ? 0 : rawResult.indexOf(";" + prefix);
        if (start < 0) {
            return null;
        }
        start = rawResult.indexOf(prefix, start) + prefix.length();
        // Example: "resultStatus={9000};memo={};result={a;b}" gives result "a;b", because the last
        // value has no "};" and ends at the final '}'.
        int end = rawResult.indexOf("};", start);
        if (end < 0) {
            end = rawResult.lastIndexOf("}");
        }
        // With no closing brace after the value, the end falls before the start and null is
        // returned.
        if (end < start) {
            return null;
        }
        return rawResult.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
