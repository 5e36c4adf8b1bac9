/*
 * Builds a SpannableString in which matches of three patterns become ClickableSpans: e-mail
 * addresses first, then web addresses, then phone numbers. A boolean array with one entry per
 * character records which characters already belong to a link, so an earlier pattern wins any
 * overlap. A tap calls openLink, which informs the callback and then, unless interceptClick
 * returns true, starts a browser, mail or dialer action.
 */
package app.attachment.media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows text with its web addresses, e-mail addresses and phone numbers as tappable links. A tap
 * goes to the callback; unless the callback intercepts it, the address is also opened (browser,
 * mail, dialer).
 */
public class TextLinkHelper {

    /**
     * Every method is empty or returns false by default, so a subclass overrides only the taps it
     * cares about.
     */
    public static class BaseCallback {
        public void onUrlClick(String url) {
        }

        public void onEmailClick(String email) {
        }

        public void onPhoneClick(String phone) {
        }

        /**
         * True: the callback handles taps alone and nothing is opened.
         */
        public boolean interceptClick() {
            return false;
        }

        /**
         * The text was shown (with its links) in the view.
         */
        public void onStatusChanged(String msg) {
        }
    }

    private static final int TYPE_URL = 0;
    private static final int TYPE_EMAIL = 1;
    private static final int TYPE_PHONE = 2;

    public static void setText(Context context, TextView view, String text, BaseCallback callback) {
        setLinkText(context, view, text, callback);
    }

    public static void setLinkText(Context context, TextView view, String text, BaseCallback callback) {
        if (text == null) {
            // Null is shown as empty text, and onStatusChanged then receives the empty string.
            text = "";
        }
        SpannableString spannable = new SpannableString(text);
        boolean[] taken = new boolean[text.length()];
        // E-mail runs before the web pattern because the domain part of an address also matches as
        // a web address; claiming the e-mail first keeps that part from becoming a second link.
        addLinks(context, spannable, taken, Patterns.EMAIL_ADDRESS, TYPE_EMAIL, callback);
        addLinks(context, spannable, taken, Patterns.WEB_URL, TYPE_URL, callback);
        // Matches an optional plus, a digit, at least six digits or hyphens, then a digit, so at
        // least eight characters; "555-1234" qualifies and "12345" does not.
        addLinks(context, spannable, taken, Pattern.compile("(\\+?\\d[\\d-]{6,}\\d)"), TYPE_PHONE, callback);
        view.setText(spannable);
        // ClickableSpan taps are delivered only when the view has LinkMovementMethod set.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        if (callback != null) {
            callback.onStatusChanged(text);
        }
    }

    private static void addLinks(final Context context, SpannableString spannable, boolean[] taken, Pattern pattern,
                                 final int type, final BaseCallback callback) {
        Matcher m = pattern.matcher(spannable);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            boolean free = true;
            for (int i = start; i < end; i++) {
                // A match touching any already-claimed character is skipped whole rather than
                // trimmed.
                if (taken[i]) {
                    free = false;
                    break;
                }
            }
            if (!free) {
                continue;
            }
            for (int i = start; i < end; i++) {
                taken[i] = true;
            }
            final String link = m.group();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    openLink(context, type, link, callback);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static void openLink(Context context, int type, String link, BaseCallback callback) {
        if (callback != null) {
            if (type == TYPE_URL) {
                callback.onUrlClick(link);
            } else if (type == TYPE_EMAIL) {
                callback.onEmailClick(link);
            } else {
                callback.onPhoneClick(link);
            }
            // Asked after the type-specific callback, so an intercepting callback still hears
            // every tap before the default action is skipped.
            if (callback.interceptClick()) {
                return;
            }
        }
        try {
            if (type == TYPE_URL) {
                UrlOpener.open(context, link.contains("://") ? link : "http://" + link);
            } else if (type == TYPE_EMAIL) {
                context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + link)));
            } else {
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + link)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
