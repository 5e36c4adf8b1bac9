/*
 * Lists the conversation's video attachments by scanning its text messages. searchMessages pulls
 * the candidates, and toRecordBean keeps only those whose attachment JSON parses to a video,
 * turning each into a row. onPicItemClick then opens the video of a tapped row. A null from
 * toRecordBean marks a message that yields no row.
 */
package app.chat.group2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.attachment.ui.AttachmentOpener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.bean.ChatRecordSearchByPicItemBean;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Video-only variant of the chat record search: the video attachments (type 29) sent in the
 * conversation, opened in the player when tapped.
 */
public class ChatVideoSearchFragment extends ChatRecordSearchFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.binding.titleView.setText(R.string.chat_group2_video);
    }

    /**
     * Reads at most 28 text messages, from any sender, older than searchCutoff (direction UP).
     * Whether each one is a video is decided afterwards in toRecordBean.
     */
    @Override
    public List<EMMessage> searchMessages() {
        // Attachments travel as text messages carrying the attachment JSON.
        return conversation.searchMsgFromDB(EMMessage.Type.TXT, searchCutoff, 28, null, EMConversation.EMSearchDirection.UP);
    }

    @Override
    public ChatRecordSearchByPicItemBean toRecordBean(EMMessage message) {
        String json = message.getStringAttribute("attachment", null);
        // A message without the "attachment" attribute, or with an empty one, is not an attachment
        // and gives no row.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Attachment attachment = Attachment.getAttachmentFromJson(json);
        // A failed parse, any other attachment type, or a type 29 attachment without its video
        // part gives no row.
        if (attachment == null || attachment.getAttachmentType() != 29 || attachment.getAtt_video() == null) {
            return null;
        }
        ChatRecordSearchByPicItemBean bean = new ChatRecordSearchByPicItemBean();
        bean.setMessage(message);
        bean.setTime(message.getMsgTime());
        bean.setVideoAttachment(attachment);
        // Videos use the picture row type, and the video itself is kept on the bean so
        // onPicItemClick can find it through getVideoAttachment.
        bean.setItemType(ChatRecordSearchByPicItemBean.ItemType.TYPE_PIC);
        return bean;
    }

    @Override
    public void onPicItemClick(View v, ChatRecordSearchByPicItemBean item) {
        if (item.getVideoAttachment() != null) {
            AttachmentOpener.openAttachment(getContext(), item.getVideoAttachment());
        }
    }
}
