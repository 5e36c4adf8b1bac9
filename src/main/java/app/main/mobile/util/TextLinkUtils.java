/*
 * Adds link spans through the common linkify helper and hands taps to a private LinkOpener. The
 * opener tells the callback first, then builds a mailto, web or tel URI in that order of tests and
 * starts an activity for it.
 */
package app.main.mobile.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.widget.TextView;

import app.common.util.TextSelectHelper;
import app.attachment.media.BaseCallback;

/**
 * Shows a text with its web addresses, e-mail addresses and phone numbers as links. A tapped link
 * is opened (browser, mail or dialer) and handed to the callback as the changed text.
 */
public class TextLinkUtils {

    /**
     * The movement method is what lets taps reach the spans; without it the links show but do not
     * react.
     */
    public static void setLinkText(Context context, TextView textView, Spannable text, BaseCallback callback) {
        app.common.util.TextLinkUtils.linkify(text, new LinkOpener(context, callback));
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static class LinkOpener implements TextSelectHelper.MessageCallbackInterface {
        private final Context context;
        private final BaseCallback callback;

        LinkOpener(Context context, BaseCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void onTextSelected(String link) {
            if (callback != null) {
                callback.onTextChanged(link);
            }
            Uri uri;
            if (Patterns.EMAIL_ADDRESS.matcher(link).matches()) {
                uri = Uri.parse("mailto:" + link);
            } else if (Patterns.WEB_URL.matcher(link).matches()) {
                uri = Uri.parse(link.contains("://") ? link : "http://" + link);
            } else {
                uri = Uri.parse("tel:" + link);
            }
            // Only a tel: URI uses ACTION_DIAL, which opens the dialer with the number filled in
            // instead of calling. Mail and web addresses use ACTION_VIEW.
            Intent intent = new Intent(uri.getScheme().equals("tel") ? Intent.ACTION_DIAL : Intent.ACTION_VIEW, uri);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // If no app can handle the URI, the error is only printed; the callback has
                // already been told of the link.
                e.printStackTrace();
            }
        }

        @Override
        public void onTextShow(String selected) {
        }

        @Override
        public void onTextHide(String selected) {
        }
    }
}
