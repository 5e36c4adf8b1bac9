/*
 * Reply-list callback for the notice detail fragment: user, delete, reply and editor actions go to
 * fragment methods or its static helpers, and getRootView returns the root of the fragment's view.
 * Pair, edit, click, dismiss, popup-show and collect events are accepted and ignored.
 */
package app.notice.ui;

import android.view.View;
import android.widget.PopupWindow;

import app.group.reply.ReplyCallback;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.resource.flower.UserFlower;

public class TopicReplyActionCallback implements ReplyCallback {
    public final NoticeDetailFragment fragment;

    public TopicReplyActionCallback(NoticeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReplyPair(TopicReply reply, TopicReply replyTemp) {
    }

    public void onDismiss() {
    }

    @Override
    public void openUserInfo(String uid, String puid) {
        this.fragment.toggleKeyboard();
        this.fragment.openLoginInfo(uid, puid);
    }

    public View getRootView() {
        // Returns null while the fragment is finishing or has no view, so callers must handle a
        // missing root.
        return (this.fragment.isFinishing() || this.fragment.getView() == null) ? null : this.fragment.getView().getRootView();
    }

    @Override
    public void onReplyEdit(TopicReply reply) {
    }

    public void onDeleteReplyRequest(TopicReply reply) {
        this.fragment.deleteReplyRequest(reply);
    }

    public void onCreatorClick(TopicReply reply) {
        // The creator id is converted to text by string concatenation before the user home opens,
        // and false is passed through as the flag.
        NoticeDetailFragment.openUserHome(this.fragment, "" + reply.getCreater_id(), false);
    }

    @Override
    public void deleteReply(TopicReply reply) {
        NoticeDetailFragment.deleteReply(this.fragment, reply);
    }

    @Override
    public void openReply(TopicReply reply) {
        NoticeDetailFragment.startReply(this.fragment, reply);
    }

    public void onPrepareReplyEditor(TopicReply reply, int flag) {
        NoticeDetailFragment.prepareReplyEditor(this.fragment, reply, flag);
    }

    /**
     * onReplyItem ignores its flag and opens the reply just as openReply does.
     */
    public void onReplyItem(TopicReply reply, int flag) {
        NoticeDetailFragment.startReply(this.fragment, reply);
    }

    @Override
    public UserFlower getUserFlower(TopicReply reply) {
        return NoticeDetailFragment.getFlowerUserOf(this.fragment, reply.getCreater_id());
    }

    @Override
    public void onReplyClick(TopicReply reply, int flag) {
    }

    public void onPopupShow(PopupWindow window) {
    }

    public void onCollect(TopicReply reply, boolean flag) {
    }
}
