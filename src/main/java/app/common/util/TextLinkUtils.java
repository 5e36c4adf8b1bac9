/*
 * Finds e-mail addresses, web addresses, phone-like digit runs and an optional extra pattern in a
 * Spannable, and attaches a clickable span over each. A tap passes the matched text to the
 * listener's onTextSelected. The patterns run in that order and each character can belong to only
 * one link, so earlier patterns win overlaps.
 */
package app.common.util;

import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Marks the web addresses, e-mail addresses and phone numbers in a text as links; a tap on one
 * hands its text to the listener as the selected text.
 */
public class TextLinkUtils {
    /**
     * An optional plus, a digit, six or more digits or hyphens, then a final digit: at least eight
     * characters, so "555-1234" matches and "1234567" does not.
     */
    private static final Pattern PHONE = Pattern.compile("(\\+?\\d[\\d-]{6,}\\d)");

    public static void linkify(Spannable text, TextSelectHelper.MessageCallbackInterface listener) {
        linkify(text, listener, null);
    }

    /**
     * extra: one more pattern to mark, or null.
     */
    public static void linkify(Spannable text, TextSelectHelper.MessageCallbackInterface listener, Pattern extra) {
        List<Pattern> patterns = new ArrayList<>();
        patterns.add(Patterns.EMAIL_ADDRESS);
        patterns.add(Patterns.WEB_URL);
        patterns.add(PHONE);
        if (extra != null) {
            patterns.add(extra);
        }
        // One flag per character of the text, set once a match claims it.
        boolean[] taken = new boolean[text.length()];
        for (Pattern pattern : patterns) {
            Matcher m = pattern.matcher(text);
            while (m.find()) {
                // A match touching any claimed character is skipped whole, not trimmed; a
                // web-address match inside an already marked e-mail address is dropped this way.
                if (isTaken(taken, m.start(), m.end())) {
                    continue;
                }
                for (int i = m.start(); i < m.end(); i++) {
                    taken[i] = true;
                }
                text.setSpan(new LinkSpan(m.group(), listener), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static boolean isTaken(boolean[] taken, int start, int end) {
        for (int i = start; i < end; i++) {
            if (taken[i]) {
                return true;
            }
        }
        return false;
    }

    private static class LinkSpan extends ClickableSpan {
        private final String link;
        private final TextSelectHelper.MessageCallbackInterface listener;

        LinkSpan(String link, TextSelectHelper.MessageCallbackInterface listener) {
            this.link = link;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            // With a null listener the span still shows as a link, but a tap does nothing.
            if (listener != null) {
                listener.onTextSelected(link);
            }
        }
    }
}
