/*
 * Adapts reply-list events to a topic body fragment. Most methods pass the reply, or its id or
 * creator id, straight to a static helper on the fragment, and several are empty. Tapping a reply
 * routes into the edit path. A sent or changed reply triggers a request that carries the
 * discussion detail URL built from the reply's uuid.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import app.api.urls.ApiUrls;
import app.course.attach.RequestSender;
import app.group.reply.ReplyCallback;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.resource.flower.UserFlower;

public class TopicBodyReplyCallback implements ReplyCallback {
    public final TopicBodyFragment presenter;

    public TopicBodyReplyCallback(TopicBodyFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void openReply(TopicReply model) {
        // A null reply has no id to open, so nothing happens. The other methods dereference the
        // model without a check, so callers must pass a real reply.
        if (model == null) {
            return;
        }

        TopicBodyFragment.openReplyFor(presenter, "reply", model.getId());
    }

    @Override
    public void deleteReply(TopicReply model) {
        presenter.deleteReply(model);
    }

    public void onCreatorClick(TopicReply model) {
        // The creator id is passed as a string made by concatenation.
        TopicBodyFragment.openValidateFriendFor(presenter, model.getCreater_id() + "", false);
    }

    public void onPraiseClick(TopicReply model) {
        TopicBodyFragment.praiseReplyFor(presenter, model);
    }

    @Override
    public void onReplyEdit(TopicReply model) {
        TopicBodyFragment.setEditReplyFor(presenter, model);
    }

    @Override
    public void onReplyPair(TopicReply model, TopicReply parent) {
        TopicBodyFragment.setReplyTargetsFor(presenter, model, parent);
    }

    public void onScoreClick(TopicReply model, int score) {
        TopicBodyFragment.showReplyScoreFor(presenter, model, score);
    }

    @Override
    public void openUserInfo(String uid, String puid) {
        presenter.openLoginInfo(uid, puid);
    }

    @Override
    public UserFlower getUserFlower(TopicReply model) {
        return TopicBodyFragment.getUserFlowerFor(presenter, model.getCreater_id());
    }

    public void onEmptyAction() {
    }

    public void onPopupDismiss(PopupWindow window) {
    }

    @Override
    public void onReplyClick(TopicReply model, int score) {
    }

    /** A reply's row or text was tapped: the reply editor opens to answer it. */
    @Override
    public void onReplyClick(TopicReply model) {
        onReplyEdit(model);
    }

    public void onScoreSet(TopicReply model, int score) {
    }

    public View getReplyRootView() {
        // Returns null while the fragment is finishing or has no view, so callers must handle a
        // null root.
        if (presenter.isFinishing() || presenter.getView() == null) {
            return null;
        }

        return presenter.getView().getRootView();
    }

    public void onSendChange(TopicReply model, boolean create) {
        // Both branches build the same discussion detail URL and pass 2. The create flag only
        // chooses which sender method is called.
        if (create) {
            RequestSender.getInstance().sendJsonWebviewUrl(presenter.getContext(), ApiUrls.discussDetailUrl(model.getUuid()), 2);
        } else {
            RequestSender.getInstance().sendTypeWithUrl(presenter.getContext(), 2, ApiUrls.discussDetailUrl(model.getUuid()));
        }
    }
}
