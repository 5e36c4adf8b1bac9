/*
 * Specializes the chat-record search for image messages. It queries the conversation for image
 * messages and turns each one into a picture item with local or remote URLs. Tapping an item opens
 * the image viewer at that item, and GIF messages are dropped by returning null from the
 * conversion.
 */
package app.chat.group2;

import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.bean.ChatRecordSearchByPicItemBean;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;

import java.io.File;
import java.util.List;

public class ChatImageSearchFragment extends ChatRecordSearchFragment {

    @Override
    public void onPicItemClick(View v, ChatRecordSearchByPicItemBean item) {
        int position = 0;
        // Items are matched by reference identity, not equals. If no entry matches, the viewer
        // opens at position 0.
        for (int i = 0; i < topicImages.size(); i++) {
            if (item.getTopicImage() == topicImages.get(i)) {
                position = i;
                break;
            }
        }
        TopicImageViewerActivity.start(getContext(), topicImages, position, false);
    }

    @Override
    public ChatRecordSearchByPicItemBean toRecordBean(EMMessage emMessage) {
        // A positive gifFileSize attribute marks the message as a GIF and excludes it. The default
        // of 0 applies when the attribute is absent, so those messages are kept.
        if (emMessage.getLongAttribute("gifFileSize", 0) > 0) {
            return null;
        } else {
            ChatRecordSearchByPicItemBean itemBean = new ChatRecordSearchByPicItemBean();
            itemBean.setMessage(emMessage);
            itemBean.setTime(emMessage.getMsgTime());
            EMImageMessageBody body = (EMImageMessageBody) emMessage.getBody();
            TopicImage topicImage = new TopicImage();
            // The downloaded file is preferred when it exists as a regular file, with the remote
            // URL as the fallback. The thumbnail below follows the same rule.
            File localImage = new File(body.getLocalUrl());
            if (localImage.isFile()) {
                topicImage.setImgUrl(localImage.getPath());
            } else {
                topicImage.setImgUrl(body.getRemoteUrl());
            }
            File thumbImage = new File(body.thumbnailLocalPath());
            if (thumbImage.isFile()) {
                topicImage.setLitimg(thumbImage.getPath());
            } else {
                topicImage.setLitimg(body.getThumbnailUrl());
            }
            itemBean.setTopicImage(topicImage);
            itemBean.setItemType(ChatRecordSearchByPicItemBean.ItemType.TYPE_PIC);
            return itemBean;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.binding.titleView.setText(R.string.attach_picture);
    }

    @Override
    public List<EMMessage> searchMessages() {
        // Fetches at most 28 image messages per call from the local database, starting at
        // searchCutoff and searching in the UP direction.
        return conversation.searchMsgFromDB(EMMessage.Type.IMAGE, searchCutoff, 28, null, EMConversation.EMSearchDirection.UP);
    }
}
