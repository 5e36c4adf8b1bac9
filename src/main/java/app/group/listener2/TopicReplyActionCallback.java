package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import app.group.reply.ReplyCallback;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.resource.flower.UserFlower;

/**
 * Adapts reply-list events to TopicDetailFragment. Clicks, long clicks, praise, delete, sub-reply
 * pairs and popup display are forwarded to the fragment's static handlers. Image, attachment,
 * edit, open, expand and load-more events are empty no-ops, and getHeaderView returns null.
 */
public class TopicReplyActionCallback implements ReplyCallback {
    public final TopicDetailFragment host;

    public TopicReplyActionCallback(TopicDetailFragment host) {
        this.host = host;
    }

    /**
     * Empty: image taps on a reply have no effect on this screen.
     */
    public void onReplyImageClick(TopicReply topicReply, int i) {
    }

    @Override
    public void openUserInfo(String userId, String userName) {
        this.host.openUserInfo(userId, userName);
    }

    @Override
    public void onReplyPair(TopicReply topicReply, TopicReply reply) {
        // Passes both the parent reply and the tapped sub-reply, so the fragment knows which
        // thread the reply belongs to.
        TopicDetailFragment.handleSubReplyClick(this.host, topicReply, reply);
    }

    @Override
    public void onPopupShow(PopupWindow popupWindow) {
        // Hands the popup that was just shown to the fragment.
        TopicDetailFragment.setReplyPopup(this.host, popupWindow);
    }

    public View getHeaderView() {
        // Null means no header view is supplied to the reply list.
        return null;
    }

    @Override
    public void onReplyEdit(TopicReply topicReply) {
    }

    @Override
    public void onReplyClick(TopicReply topicReply, int position) {
        // The list position is forwarded along with the reply.
        TopicDetailFragment.handleReplyClick(this.host, topicReply, position);
    }

    public void onReplyLongClick(TopicReply topicReply) {
        // Not marked @Override, but it still forwards the long press to the fragment.
        TopicDetailFragment.handleReplyLongClick(this.host, topicReply);
    }

    public void onReplyAttachmentClick(TopicReply topicReply, int i) {
    }

    @Override
    public void openReply(TopicReply topicReply) {
    }

    public void onReplyPraise(TopicReply topicReply) {
        // Praise is handled in the fragment; nothing is changed here.
        TopicDetailFragment.handleReplyPraise(this.host, topicReply);
    }

    @Override
    public void deleteReply(TopicReply topicReply) {
        // Deletion is delegated to the fragment.
        TopicDetailFragment.handleReplyDelete(this.host, topicReply);
    }

    public void onLoadMore() {
    }

    public void onReplyExpandChanged(TopicReply topicReply, boolean z) {
    }

    @Override
    public UserFlower getUserFlower(TopicReply topicReply) {
        // Looks up the flower data by the reply's creator id, so replies by the same user get the
        // same result.
        return TopicDetailFragment.getUserFlower(this.host, topicReply.getCreater_id());
    }
}
