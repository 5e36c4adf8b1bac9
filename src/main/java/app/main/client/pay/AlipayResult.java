/*
 * Parses Alipay's payment answer into its status, result and memo values. The raw string is split
 * at ";", and each part is matched by its key prefix and read between "key={" and the last "}".
 * Fields stay null when the input is empty or a key never appears.
 */
package app.main.client.pay;

import android.text.TextUtils;

/**
 * Alipay's answer to a payment, as PayTask.pay returns it: "resultStatus={..};memo={..};result={..}".
 * Status 9000 means paid.
 */
public class AlipayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public AlipayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // The resultStatus test must come before the result test, since "resultStatus" also
            // starts with "result" and would otherwise land in result.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        int start = part.indexOf(prefix);
        int end = part.lastIndexOf("}");
        // Example: for "resultStatus={9000}" the prefix is 14 characters long and the last "}"
        // sits at 18, so substring(14, 18) gives "9000"; "memo={}" gives "" through substring(6,
        // 6), and a part without the prefix or closing brace also gives "".
        if (start < 0 || end < start + prefix.length()) {
            return "";
        }
        return part.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
