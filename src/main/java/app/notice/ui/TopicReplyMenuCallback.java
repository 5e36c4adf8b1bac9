/*
 * Second reply callback for the notice detail fragment with the same routing as
 * TopicReplyActionCallback: user, delete, reply and editor actions reach the fragment, while pair,
 * edit, click, dismiss, popup-show and collect events are ignored.
 */
package app.notice.ui;

import android.view.View;
import android.widget.PopupWindow;

import app.group.reply.ReplyCallback;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.resource.flower.UserFlower;

public class TopicReplyMenuCallback implements ReplyCallback {
    public final NoticeDetailFragment fragment;

    public TopicReplyMenuCallback(NoticeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReplyPair(TopicReply reply, TopicReply replyTemp) {
    }

    public void onDismiss() {
    }

    @Override
    public void openUserInfo(String path, String text) {
        this.fragment.toggleKeyboard();
        this.fragment.openLoginInfo(path, text);
    }

    public View getRootView() {
        // Null while the fragment is finishing or has no view; otherwise the root of the
        // fragment's view hierarchy.
        return (this.fragment.isFinishing() || this.fragment.getView() == null) ? null : this.fragment.getView().getRootView();
    }

    @Override
    public void onReplyEdit(TopicReply reply) {
    }

    public void onDeleteReplyRequest(TopicReply reply) {
        this.fragment.deleteReplyRequest(reply);
    }

    public void onCreatorClick(TopicReply reply) {
        NoticeDetailFragment.openUserHome(this.fragment, "" + reply.getCreater_id(), false);
    }

    @Override
    public void deleteReply(TopicReply reply) {
        NoticeDetailFragment.deleteReply(this.fragment, reply);
    }

    @Override
    public void openReply(TopicReply topicReply) {
        NoticeDetailFragment.startReply(this.fragment, topicReply);
    }

    public void onPrepareReplyEditor(TopicReply reply, int menuItem) {
        // The menu item value goes straight to prepareReplyEditor, whereas onReplyItem below drops
        // it and only starts a reply.
        NoticeDetailFragment.prepareReplyEditor(this.fragment, reply, menuItem);
    }

    public void onReplyItem(TopicReply reply, int menuItem) {
        NoticeDetailFragment.startReply(this.fragment, reply);
    }

    @Override
    public UserFlower getUserFlower(TopicReply reply) {
        // The flower data is looked up by the reply creator's id through the fragment's static
        // helper.
        return NoticeDetailFragment.getFlowerUserOf(this.fragment, reply.getCreater_id());
    }

    @Override
    public void onReplyClick(TopicReply reply, int menuItem) {
    }

    public void onPopupShow(PopupWindow popupWindow) {
    }

    public void onCollect(TopicReply reply, boolean collected) {
    }
}
