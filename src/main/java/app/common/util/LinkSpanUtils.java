package app.common.util;

import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.util.link.MessageCallbackInterface;

/**
 * Marks the web addresses in a text as clickable links that report to a callback.
 */
public class LinkSpanUtils {

    public static void addLinks(Spannable text, MessageCallbackInterface callback) {
        addLinks(text, callback, null);
    }

    /**
     * pattern: what counts as a link; null means web addresses.
     */
    public static void addLinks(Spannable text, MessageCallbackInterface callback, Pattern pattern) {
        Matcher matcher = (pattern == null ? Patterns.WEB_URL : pattern).matcher(text);
        while (matcher.find()) {
            final String url = matcher.group();
            text.setSpan(new LinkSpan(url, callback), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static class LinkSpan extends ClickableSpan {
        public final String url;
        public final MessageCallbackInterface callback;

        public LinkSpan(String url, MessageCallbackInterface callback) {
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void onClick(View widget) {
            if (callback != null) {
                callback.onLongClickText(url);
            }
        }
    }
}
