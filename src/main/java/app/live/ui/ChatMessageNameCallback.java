/*
 * Builds a chat line once a sender's contact record loads, then posts it as a MediaItem on the
 * default EventBus. The line is the sender's name, a full-width colon and the message text with
 * emoticons rendered. The item also carries the sender uid, the message id and the send time
 * captured at construction.
 */
package app.live.ui;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import app.contacts.loader.ContactPersonManager;
import app.live.model.MediaItem;

import com.elnoren.mobile.chat.util.SmileUtils;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.ndk.cxim.CXIMMessage;
import com.ndk.cxim.messageBody.CXIMMessageBody;
import com.ndk.cxim.messageBody.CXIMTextMessageBody;

import org.greenrobot.eventbus.EventBus;

public class ChatMessageNameCallback implements ContactPersonManager.PersonCallback {
    public final LiveCximFragment owner;
    public final CXIMMessageBody body;
    public final CXIMMessage message;
    public final long sendTime;

    public ChatMessageNameCallback(LiveCximFragment owner, CXIMMessageBody body, CXIMMessage message, long sendTime) {
        this.owner = owner;
        this.body = body;
        this.message = message;
        this.sendTime = sendTime;
    }

    @Override
    public void onPersonLoaded(ContactPersonInfo person) {
        String userName = person.getName();
        // The cast assumes a text body; any other body type throws here, before anything is
        // posted.
        Spannable messageText = SmileUtils.getSmiledText(LiveCximFragment.getHostContext(owner), ((CXIMTextMessageBody)body).getTextContent());
        Spannable userSpan = Spannable.Factory.getInstance().newSpannable(userName);
        Spannable colon = Spannable.Factory.getInstance().newSpannable("\uff1a");
        SpannableStringBuilder text = new SpannableStringBuilder();
        // For a name N and text T the result reads N：T, with U+FF1A between them and no added
        // spaces.
        text.append(userSpan).append(colon).append(messageText);
        MediaItem mediaItem = new MediaItem(text, message.getSendUid(), message.getMessageId(), sendTime);
        EventBus.getDefault().post(mediaItem);
    }
}
