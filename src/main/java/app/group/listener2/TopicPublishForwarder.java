/*
 * Relays topic editor data to a reply editor activity. Both the data-ready and submit callbacks
 * pass their arguments through unchanged, so the activity gets the content, title, mentions,
 * images and attachments exactly as the editor produced them.
 */
package app.group.listener2;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.AtToInfo;
import com.fanzhou.common.ImageItem;

import app.group.topic.ui.TopicEditActivity;

import java.util.List;

public class TopicPublishForwarder implements TopicEditActivity.TopicDataListener {

    public final BaseReplyEditorActivity target;

    public TopicPublishForwarder(BaseReplyEditorActivity target) {
        this.target = target;
    }

    @Override public void onDataReady(String content, String title, List<AtToInfo> atInfos, List<ImageItem> images, List<Attachment> attachments) {
        target.onDataReady(content, title, atInfos, images, attachments);
    }

    /**
     * type is forwarded as is; this class does not interpret it.
     */
    @Override public void onSubmit(int type, String content, String title, List<AtToInfo> atInfos, List<ImageItem> images, List<Attachment> attachments) {
        target.onSubmit(type, content, title, atInfos, images, attachments);
    }
}
