/*
 * Row holder for search results by attachment. It finds the avatar, name, time and attachment
 * views once. bind then fills them from one result bean, choosing the sender's details when
 * present and hiding the time when it cannot be formatted.
 */
package app.chat.group2;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import chat.text.MessageTimeFormatter;

import com.elnoren.mobile.chat.bean.ChatRecordSearchByAttachmentBean;
import com.elnoren.mobile.chat.widget.AttachmentMessageForSearchView;
import com.elnoren.mobile.chat.widget.ConversationAvatar2;
import com.fanzhou.R;

public class SearchAttachmentHolder {
    public ConversationAvatar2 avatar;
    public TextView name;
    public TextView time;
    public AttachmentMessageForSearchView attachment;

    public SearchAttachmentHolder(View view) {
        avatar = (ConversationAvatar2) view.findViewById(R.id.iv_icon);
        name = (TextView) view.findViewById(com.elnoren.mobile.R.id.tvName);
        time = (TextView) view.findViewById(R.id.tvTime);
        attachment = (AttachmentMessageForSearchView) view.findViewById(com.elnoren.mobile.R.id.viewAttachment);
    }

    public ConversationAvatar2 getAvatar() {
        return avatar;
    }

    public TextView getName() {
        return name;
    }

    public TextView getTime() {
        return time;
    }

    public AttachmentMessageForSearchView getAttachment() {
        return attachment;
    }

    public void bind(ChatRecordSearchByAttachmentBean item) {
        String url = null;
        String senderName = item.getSenderName();
        // When a sender object exists, its picture and show name replace the bean's plain
        // senderName. Otherwise the avatar gets a null URL.
        if (item.getSender() != null) {
            url = item.getSender().getPic();
            senderName = item.getSender().getShowName();
        }
        avatar.setImage(url);
        name.setText(senderName);
        String timeStr = MessageTimeFormatter.format(item.getTime(), time.getContext());
        // MessageTimeFormatter may return an empty string; the time view is then hidden rather
        // than shown blank. Visibility is set in both branches, so a reused holder never keeps an
        // old state.
        if (TextUtils.isEmpty(timeStr)) {
            time.setVisibility(View.GONE);
        } else {
            time.setText(timeStr);
            time.setVisibility(View.VISIBLE);
        }

        // The attachment view renders the item's attachment itself.
        attachment.setAttachment(item.getAttachment());
    }
}
