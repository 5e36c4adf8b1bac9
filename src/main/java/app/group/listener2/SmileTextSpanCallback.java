/*
 * Fills a chat row's content view once a contact lookup returns. The sender name comes first, or
 * the sender uid when the name is empty, followed by a full-width colon and the message text run
 * through SmileUtils.getSmiledText. The name prefix is coloured and made clickable through
 * ChatMessageAdapter.ContactSpan. LinkMovementMethod lets the TextView deliver taps to that span.
 */
package app.group.listener2;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;

import app.contacts.loader.ContactPersonManager;
import com.elnoren.mobile.chat.util.SmileUtils;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.ndk.cxim.CXIMMessage;
import com.ndk.cxim.messageBody.CXIMTextMessageBody;

public class SmileTextSpanCallback implements ContactPersonManager.PersonCallback
{
    public final ChatMessageAdapter.ChatViewHolder holder;
    public final CXIMMessage message;
    public final CXIMTextMessageBody body;

    public SmileTextSpanCallback(ChatMessageAdapter.ChatViewHolder holder, CXIMMessage cxMessage, CXIMTextMessageBody body) {
        this.holder = holder;
        this.message = cxMessage;
        this.body = body;
    }

    @Override
    public void onPersonLoaded(ContactPersonInfo info) {
        String nameStr = info.getName();
        if (TextUtils.isEmpty(nameStr)) {
            // An empty or null name falls back to the sender uid, so the prefix is never empty
            // text before the colon.
            nameStr = message.getSendUid();
        }
        Spannable txtStr = SmileUtils.getSmiledText(ChatMessageAdapter.getContext(holder.adapter), body.getTextContent());
        Spannable nameSpan = Spannable.Factory.getInstance().newSpannable(nameStr + "：");
        // Example: the name Ann gives "Ann：" of length 4, and the colour spans all 4 characters,
        // including the colon.
        nameSpan.setSpan(new ForegroundColorSpan(-8342800),
                0,
                (nameStr + "：").length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The contact span covers only nameStr.length(), 3 for Ann, so the colon is coloured but
        // not clickable.
        nameSpan.setSpan(holder.adapter.new ContactSpan(info), 0, nameStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder contentSpan = new SpannableStringBuilder();
        // A transparent highlight colour hides the default highlight drawn when the clickable name
        // is pressed.
        holder.contentView.setHighlightColor(ChatMessageAdapter.getContext(holder.adapter).getResources()
                .getColor(android.R.color.transparent));
        contentSpan.append(nameSpan).append(txtStr);
        holder.contentView.setText(contentSpan);
        // Without LinkMovementMethod the TextView would not pass taps on to the ContactSpan.
        holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
