/*
 * Splits a semicolon-separated string into its resultStatus and result values and ignores all
 * other parts; a null input, or a part that is missing or malformed, leaves the matching field
 * null.
 */
package com.melmezo.cn.models;

/**
 * The answer string of an Alipay payment, resultStatus={..};memo={..};result={..}: its status and
 * result parts.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // Checked before result, since resultStatus also starts with result and would
            // otherwise land in the wrong field.
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = value(part, "result");
            }
        }
    }

    private static String value(String part, String key) {
        String prefix = key + "={";
        // A part like result={a;b} was already cut by the split into result={a and b}, so it fails
        // here and yields null.
        if (!part.startsWith(prefix) || !part.endsWith("}")) {
            return null;
        }
        return part.substring(prefix.length(), part.length() - 1);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
