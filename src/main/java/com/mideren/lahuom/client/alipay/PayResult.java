/*
 * Splits the raw payment string on ";" and keeps the text inside each key's braces. valueOf takes
 * what lies between the first "={" and the last "}", so resultStatus={9000} gives 9000; empty
 * input leaves all three fields null.
 */
package com.mideren.lahuom.client.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果，解析 PayTask.pay 返回的 "resultStatus={9000};memo={...};result={...}"。
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) return;
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part);
            } else if (part.startsWith("result")) {
                result = valueOf(part);
            } else if (part.startsWith("memo")) {
                memo = valueOf(part);
            }
        }
    }

    private static String valueOf(String part) {
        int start = part.indexOf("={");
        int end = part.lastIndexOf("}");
        // A part without "={", or with its last "}" before it, gives "" instead of null; keys that
        // never appear stay null.
        return start < 0 || end < start ? "" : part.substring(start + 2, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        // Rebuilds the raw layout for logging; fields never parsed print as null.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
