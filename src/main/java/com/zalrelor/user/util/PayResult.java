package com.zalrelor.user.util;

import android.text.TextUtils;

/**
 * 支付宝支付结果, parsed from the SDK's answer
 * "resultStatus={9000};memo={...};result={...}" (parts in any order). A missing part reads as "".
 */
public class PayResult {

    private String resultStatus = "";
    private String result = "";
    private String memo = "";

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        memo = getValue(rawResult, "memo");
        result = getValue(rawResult, "result");
    }

    /**
     * The text between "key={" and the "};" that closes it (or the last "}" for the last part).
     */
    private static String getValue(String rawResult, String key) {
        String prefix = key + "={";
        int start;
        if (rawResult.startsWith(prefix)) {
            start = prefix.length();
        } else {
            start = rawResult.indexOf(";" + prefix);
            if (start < 0) {
                return "";
            }
            start += 1 + prefix.length();
        }
        int end = rawResult.indexOf("};", start);
        if (end < 0) {
            end = rawResult.lastIndexOf('}');
        }
        return end < start ? "" : rawResult.substring(start, end);
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
