/*
 * Copies the text into a builder, finds every web address with the platform's WEB_URL pattern and
 * lays a colour span and a click span over each match, then sets the result on the view.
 */
package lib.core.app.helper;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.widget.TextView;

import chat.attachment.listeners.ChatRecordCallback;
import chat.attachment.listeners.RecordClickSpan;
import chat.info.NameValue;

import java.util.regex.Matcher;

/**
 * Shows the text of a chat row with its web addresses as links of the given colour; a tap on one
 * opens it through the row's callback.
 */
public class TextHelper {

    public static void applyText(Context context, TextView textView, Spannable text, ChatRecordCallback callback, int linkColor) {
        // Working on a copy leaves the caller's Spannable unchanged; spans never alter the
        // characters, so the matcher can keep reading the builder while spans are added.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = Patterns.WEB_URL.matcher(builder);
        boolean hasLink = false;
        while (matcher.find()) {
            // The matched address serves as both the name and the value of the link handed to the
            // click span.
            NameValue link = new NameValue();
            link.setName(matcher.group());
            link.setValue(matcher.group());
            // Exclusive on both ends, so text inserted at either edge of the address does not take
            // the colour.
            builder.setSpan(new ForegroundColorSpan(linkColor), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RecordClickSpan(callback.itemView, callback, link), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hasLink = true;
        }
        textView.setText(builder);
        // Click spans only react with a link movement method; a view that got no links keeps
        // whatever method it had.
        if (hasLink) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
