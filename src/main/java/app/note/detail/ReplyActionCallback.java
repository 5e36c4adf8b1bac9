/*
 * Connects the action callbacks of a note reply item to the note detail presenter. User, follow,
 * edit, delete, report, reply and sub-reply actions are forwarded, while image, at and refresh
 * callbacks do nothing.
 */
package app.note.detail;

import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.note.widget.NoteReplyItem;
import com.elnoren.mobile.resource.flower.UserFlower;

public class ReplyActionCallback implements NoteReplyItem.ReplyActionListener {
    public final NoteDetailPresenter controller;

    public ReplyActionCallback(NoteDetailPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void onImageClick(TopicReply o, int position) {
        // no-op
    }

    @Override
    public void onAtClick(TopicReply o, int position) {
        // no-op
    }

    @Override
    public void onUserClick(String uid, String name) {
        // The keyboard is hidden before the profile opens.
        controller.hideKeyboard();
        controller.openUserProfile(uid, name);
    }

    @Override
    public void onPraiseClick(TopicReply reply) {
        // A null reply is ignored here, while the other reply handlers below pass their reply on
        // without a check.
        if (reply == null) {
            return;
        }
        // This path opens the reply editor with the tag "commonReply", the reply's ID, and an
        // empty string as the last argument.
        NoteDetailPresenter.openReplyEditor(controller, "commonReply", reply.getId(), "");
    }

    @Override
    public void onFollowClick(TopicReply reply) {
        controller.toggleFollow(reply);
    }

    @Override
    public void onEditClick(TopicReply reply) {
        // The edit action opens the user card for the reply's creator, passing the creator ID as a
        // string and false.
        NoteDetailPresenter.openUserCard(controller, reply.getCreater_id() + "", false);
    }

    @Override
    public void onDeleteClick(TopicReply reply) {
        NoteDetailPresenter.deleteReply(controller, reply);
    }

    @Override
    public void onReportClick(TopicReply o) {
        // Report clicks and reply clicks both end in openReply with the same reply; onReplyClick
        // does not pass its type argument on.
        NoteDetailPresenter.openReply(controller, o);
    }

    @Override
    public void onRefresh() {
        // no-op
    }

    @Override
    public void onReplyClick(TopicReply reply, int type) {
        NoteDetailPresenter.openReply(controller, reply);
    }

    @Override
    public void onSubReplyClick(TopicReply topicReply, TopicReply subReply) {
        NoteDetailPresenter.openSubReply(controller, topicReply, subReply);
    }

    @Override
    public UserFlower getUserFlower(TopicReply reply) {
        // The flower lookup is keyed by the reply's creator ID, so the reply must be non-null.
        return NoteDetailPresenter.findUserFlower(controller, reply.getCreater_id());
    }

    @Override
    public void onPopupShown(PopupWindow popupWindow) {
        // Each popup the item shows is handed to the presenter through trackPopup.
        NoteDetailPresenter.trackPopup(controller, popupWindow);
    }
}
