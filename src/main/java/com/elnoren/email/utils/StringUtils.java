/*
 * Null-tolerant string checks: empty and blank tests, a mail-address pattern, an address check
 * that also accepts a display name in angle brackets, and the comma-joined address list of
 * recipients.
 */
package com.elnoren.email.utils;

import com.elnoren.email.bean.Recipient;

import java.util.List;
import java.util.regex.Pattern;

/**
 * String checks of the mail screens: empty and blank text, mail addresses, and the address list
 * of a recipient field.
 */
public class StringUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+\\-]+@[\\w\\-]+(\\.[\\w\\-]+)+$");

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEmail(String s) {
        // The text is trimmed first, so surrounding spaces still pass.
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    /** An address whose mail part is a valid mail address. */
    public static boolean isValidAddress(javax.mail.internet.InternetAddress address) {
        return address != null && isEmail(address.getAddress());
    }

    /** A mail address, alone or in the form "Name &lt;address&gt;". */
    public static boolean isValidAddress(String s) {
        if (s == null) {
            return false;
        }
        int lt = s.lastIndexOf('<');
        int gt = s.lastIndexOf('>');
        if (lt >= 0 && gt > lt) {
            s = s.substring(lt + 1, gt);
        }
        return isEmail(s);
    }

    /** The addresses of the recipients, separated by commas; empty for no recipient. */
    public static String joinRecipients(List<Recipient> recipients) {
        StringBuilder builder = new StringBuilder();
        if (recipients == null) {
            return "";
        }
        for (Recipient recipient : recipients) {
            if (recipient == null || isBlank(recipient.getEmail())) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(recipient.getEmail().trim());
        }
        return builder.toString();
    }
}
