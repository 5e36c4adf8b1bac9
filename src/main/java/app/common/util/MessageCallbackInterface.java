package app.common.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.Patterns;

import java.util.regex.Matcher;

/**
 * What a message text tells its page (a tapped user, topic or link), and the steps of sending a
 * message. Each step does nothing unless the page implements it.
 */
public interface MessageCallbackInterface {

    default void onUserClick(String uid) {
    }

    default void onTopicClick(String topicId) {
    }

    default void onLinkClick(String url) {
    }

    default void onStart(String message) {
    }

    default void onSuccess(String result) {
    }

    default void onFailure(String message) {
    }

    /**
     * Makes the web addresses in the text tappable links (opened by the text view's link
     * movement); the callback and extra argument are the caller's and are not needed here.
     */
    static void linkify(SpannableStringBuilder builder, Object callback, Object extra) {
        if (builder == null) {
            return;
        }
        Matcher m = Patterns.WEB_URL.matcher(builder);
        while (m.find()) {
            String url = m.group();
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            builder.setSpan(new URLSpan(url), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
