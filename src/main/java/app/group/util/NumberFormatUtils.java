/*
 * Formats a count for display. From 10000 upward it shows a count of ten-thousands with at most
 * one decimal and the 万 suffix.
 */
package app.group.util;

public class NumberFormatUtils {
    public static String formatCount(int n) {
        String result;
        if (n >= 10000) {
            // n / 1000 is the count in thousands, which is tenths of 万, truncated: 123456 gives
            // 123, shown as 12.3万, and 30000 gives 30, shown as 3万 with no decimal.
            int tenThousandth = n / 1000;
            if (tenThousandth % 10 == 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(tenThousandth / 10);
                sb.append("万");
                result = sb.toString();
            } else {
                StringBuilder sb = new StringBuilder();
                double d = (double) tenThousandth;
                Double.isNaN(d);
                sb.append(d / 10.0d);
                sb.append("万");
                result = sb.toString();
            }
        } else {
            // Below 10000, including negative values, the number is printed unchanged.
            StringBuilder sb = new StringBuilder();
            sb.append(n);
            sb.append("");
            result = sb.toString();
        }
        return result;
    }
}
