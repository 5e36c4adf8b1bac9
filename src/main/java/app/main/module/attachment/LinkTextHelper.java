/*
 * Finds every match of the WEB_URL pattern in the text, covers each with its own UrlSpan and sets
 * the result on the TextView. Each span keeps its matched address, the context and the callback.
 */
package app.main.module.attachment;

import android.content.ActivityNotFoundException;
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

import app.attachment.media.BaseCallback;

import java.util.regex.Matcher;

/**
 * Shows a text with its web addresses as links that open in the browser.
 */
public class LinkTextHelper {

    public static void setText(Context context, TextView textView, String text, BaseCallback callback) {
        // A null text clears the view and leaves its movement method as it was.
        if (text == null) {
            textView.setText("");
            return;
        }
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        boolean hasLink = false;
        while (matcher.find()) {
            spannable.setSpan(new UrlSpan(context, matcher.group(), callback), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hasLink = true;
        }
        textView.setText(spannable);
        // The movement method is set only when a link was found, so plain text keeps whatever
        // method the view already had.
        if (hasLink) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Opens its address; when no app can open it the callback hears of the failure.
     */
    private static class UrlSpan extends ClickableSpan {
        final Context context;
        final String url;
        final BaseCallback callback;

        UrlSpan(Context context, String url, BaseCallback callback) {
            this.context = context;
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void onClick(View widget) {
            String address = url.contains("://") ? url : "http://" + url;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, which is why the flag is added only in that case.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                if (callback != null) {
                    callback.onFailure(e.getMessage());
                }
            }
        }
    }
}
