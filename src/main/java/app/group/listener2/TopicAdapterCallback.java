/*
 * Connects row events of TopicSubListAdapter to TopicListFragment2 by forwarding each one to a
 * static helper of the fragment, with the host as first argument. Several events share a helper.
 * Open, read and the alternate click all call showLastReply with true, and the action button and
 * long click both call showTopicActions with the same views.
 */
package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.mobile.group.ui.TopicSubListAdapter;
import com.elnoren.mobile.resource.flower.UserFlower;

public class TopicAdapterCallback implements TopicSubListAdapter.TopicEventListener {

    public final TopicListFragment2 host;

    public TopicAdapterCallback(TopicListFragment2 host) {
        this.host = host;
    }

    @Override
    public void onTopicOpen(Topic topic) {
        TopicListFragment2.showLastReply(host, topic, true);
    }

    @Override
    public void onTopicReply(Topic topic) {
        TopicListFragment2.addTopicToTop(host, topic);
    }

    @Override
    public void onTopicPraise(Topic topic) {
        // Taps that CommonUtils.isFastClick(1000L) reports as too quick are dropped and start
        // nothing.
        if (CommonUtils.isFastClick(1000L)) {
            return;
        }
        TopicListFragment2.showTopicAttachments(host, topic);
    }

    @Override
    public UserFlower getFlower(Topic topic) {
        // The flower is looked up by the topic's creator puid.
        return TopicListFragment2.getUserFlower(host, topic.getCreate_puid());
    }

    @Override
    public void onTopicRead(Topic topic) {
        TopicListFragment2.showLastReply(host, topic, true);
    }

    @Override
    public void onAddFriend(Topic topic) {
        // The creator id becomes a string by concatenation, so 42 gives "42". It is passed as the
        // folder id together with false.
        String folderId = topic.getCreaterId() + "";
        TopicListFragment2.setFolderName(host, folderId, false);
    }

    @Override
    public void onTopicShare(Topic topic) {
        TopicListFragment2.insertTopic(host, topic);
    }

    @Override
    public void onUserClick(String uName) {
        // Receives creator puids, for example from ReplyAuthorClickListener2, and filters the list
        // by that value.
        host.applyFilter(uName);
    }

    @Override
    public CourseGroupClassItem getClassItem() {
        // The class item is read from the fragment on every call rather than cached.
        return TopicListFragment2.getCourseGroupClass(host);
    }

    @Override
    public void onTopicAction(View view, View coverView, Topic t) {
        TopicListFragment2.showTopicActions(host, view, coverView, t);
    }

    @Override
    public void onAttachmentClick(View view, Topic t, Attachment att) {
        TopicListFragment2.showAttachmentMenu(host, view, t, att);
    }

    @Override
    public void onTopicLongClick(View view, View cover, Topic t) {
        TopicListFragment2.showTopicActions(host, view, cover, t);
    }

    /**
     * The content text opens the topic the same way as the row itself.
     */
    @Override
    public void onTopicAltClick(Topic topic) {
        TopicListFragment2.showLastReply(host, topic, true);
    }

    /**
     * A tap on the row's pictures shows them when the topic is listed, else opens the topic.
     */
    @Override
    public void onTopicActionClick(Topic topic) {
        TopicListFragment2.accessHandleTopicClick(host, topic);
    }

    @Override
    public void onEdit(Topic topic) {
        TopicListFragment2.accessEditTopic(host, topic);
    }

    @Override
    public void onRemove(Topic topic) {
        TopicListFragment2.accessRemoveTopic(host, topic);
    }
}
