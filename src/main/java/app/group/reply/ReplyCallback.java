package app.group.reply;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.resource.flower.UserFlower;

/**
 * What the reply list tells its page: taps on a reply, its author, its menu and the like. Each
 * step does nothing unless the page implements it; the getters give the page's views and the
 * author's flowers (null when the page has none).
 */
public interface ReplyCallback {

    /**
     * The name of the replied-to user was tapped (uid and puid as text): the page opens the user.
     */
    default void onReplyToClick(String uid, String puid) {
        onUserClick(uid, puid);
    }

    default void onUserClick(String uid, String puid) {
        openUserInfo(uid, puid);
    }

    default void openUserInfo(String uid, String puid) {
        onOpenLoginInfo(uid, puid);
    }

    default void onOpenLoginInfo(String uid, String puid) {
    }

    default void onReplyTap(TopicReply reply) {
    }

    default void onReplyDelete(TopicReply reply) {
    }

    default void onCreatorClick(TopicReply reply) {
    }

    default void onPraiseClick(TopicReply reply) {
    }

    default void onEditClick(TopicReply reply) {
    }

    default void onSetParent(TopicReply reply, TopicReply parent) {
    }

    default void onScoreClick(TopicReply reply, int score) {
    }

    default void onOpenLink(String title, String url) {
    }

    default UserFlower getUserFlower(TopicReply reply) {
        return null;
    }

    default void onEmptyAction() {
    }

    default void onPopupDismiss(PopupWindow window) {
    }

    default void onScoreChange(TopicReply reply, int score) {
    }

    default void onScoreSet(TopicReply reply, int score) {
    }

    default View getReplyRootView() {
        return null;
    }

    default void onSendChange(TopicReply reply, boolean create) {
    }

    default void onReplyImageClick(TopicReply reply, int index) {
    }

    default void onSubReplyClick(TopicReply reply, TopicReply subReply) {
    }

    default void onPopupShown(PopupWindow window) {
    }

    default View getHeaderView() {
        return null;
    }

    default void onReplyForward(TopicReply reply) {
    }

    default void onReplyClick(TopicReply reply, int index) {
    }

    default void onReplyLongClick(TopicReply reply) {
    }

    default void onReplyAttachmentClick(TopicReply reply, int index) {
    }

    default void onReplyReport(TopicReply reply) {
    }

    default void onReplyPraise(TopicReply reply) {
    }

    default void onLoadMore() {
    }

    default void onReplyExpandChanged(TopicReply reply, boolean expanded) {
    }

    default void onReplyTo(TopicReply reply, TopicReply replyTo) {
    }

    default void onDismiss() {
    }

    default View getRootView() {
        return null;
    }

    default void onReplyClick(TopicReply reply) {
    }

    default void onDeleteReplyRequest(TopicReply reply) {
    }

    default void onDeleteReply(TopicReply reply) {
    }

    default void onReply(TopicReply reply) {
    }

    default void onPrepareReplyEditor(TopicReply reply, int menuItem) {
    }

    default void onReplyItem(TopicReply reply, int menuItem) {
    }

    default void onReplyMenu(TopicReply reply, int menuItem) {
    }

    default void onPopupShow(PopupWindow window) {
    }

    default void onCollect(TopicReply reply, boolean collected) {
    }

    default void openReply(TopicReply reply) {
    }

    default void onReplyPair(TopicReply reply, TopicReply replyTo) {
    }

    default void onReplyEdit(TopicReply reply) {
    }

    default void deleteReply(TopicReply reply) {
    }
}
