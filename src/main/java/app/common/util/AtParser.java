/*
 * Static text checks. Mentions are found with a regular expression, and trimmed strings are tested
 * as e-mail, mobile number, URL or a site without a scheme. The @-mention, e-mail, phone and site
 * checks give an empty result, false or null for null input.
 */
package app.common.util;

import android.util.Patterns;
import android.util.SparseIntArray;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds "@name" mentions in a message, and checks e-mail addresses, phone numbers and links.
 */
public class AtParser {

    /** '@' then the name, up to a space, a comma or the next '@'. */
    public static final Pattern AT_PATTERN = Pattern.compile("@[^\\s@,，]+");
    public static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");

    /**
     * Start index of each '@' mapped to the end (exclusive) of its name; empty when there is none.
     */
    public static SparseIntArray parse(String content) {
        SparseIntArray map = new SparseIntArray();
        if (content == null) {
            return map;
        }
        Matcher m = AT_PATTERN.matcher(content);
        while (m.find()) {
            // Matches never overlap, so start indices are unique keys. Example: "hi @Tom, @Ann"
            // maps 3 to 7 and 9 to 13. A lone '@' followed by another '@' or a space is not a
            // match.
            map.put(m.start(), m.end());
        }
        return map;
    }

    public static SparseIntArray parseAtPositions(String content) {
        return parse(content);
    }

    public static boolean isEmail(String s) {
        return s != null && Patterns.EMAIL_ADDRESS.matcher(s.trim()).matches();
    }

    public static boolean isValidEmail(String s) {
        return isEmail(s);
    }

    /** A mainland mobile number (11 digits starting with 1). */
    public static boolean isPhone(String s) {
        return s != null && PHONE_PATTERN.matcher(s.trim()).matches();
    }

    public static boolean isUrl(String s) {
        return StringUtils3.isUrl(s);
    }

    /** A bare site address (host with a dot, optional path) without a scheme, as scanned codes carry it; else null. */
    public static final Pattern SITE_PATTERN = Pattern.compile("^(?:www\\.)?[\\w-]+(?:\\.[\\w-]+)+(?::\\d+)?(?:/\\S*)?$");

    public static String findSiteInfo(String s) {
        if (s == null) {
            return null;
        }
        Matcher m = SITE_PATTERN.matcher(s.trim());
        // Returns the trimmed text, not the input as given. Anything with a scheme prefix fails,
        // because the first word must be followed by a dot.
        return m.matches() ? m.group() : null;
    }
}
