/*
 * Callback the reply list calls into its page. The default methods map the shared
 * ClazzDeleteHelper callbacks onto this interface's own methods, so a page only implements the
 * abstract ones.
 */
package app.group.reply;

import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.resource.flower.UserFlower;

/**
 * What the reply list tells its page: taps on a reply, on a user, and the reply menu's actions.
 */
public interface ReplyCallback extends ClazzDeleteHelper {

    /** A user (uid and puid as text) was tapped: the page opens the user. */
    void openUserInfo(String uid, String puid);

    /** The reply row at the position was tapped. */
    void onReplyClick(TopicReply reply, int position);

    /** A reply was tapped: the page opens it to reply to it. */
    void openReply(TopicReply reply);

    /** The edit action of the reply's menu. */
    void onReplyEdit(TopicReply reply);

    /** An action on a reply and the reply it answers. */
    void onReplyPair(TopicReply reply, TopicReply parent);

    /** The delete of the reply was confirmed. */
    void deleteReply(TopicReply reply);

    /** The flowers of the reply's author, or null when the page has none. */
    UserFlower getUserFlower(TopicReply reply);

    /** The reply's author was tapped: the page opens the user. */
    @Override
    default void onAuthorClick(String uid, String puid) {
        openUserInfo(uid, puid);
    }

    /** The reply's row was tapped: the page opens it to reply to it. */
    @Override
    default void onItemClick(TopicReply reply) {
        openReply(reply);
    }

    /**
     * onReplyClick has three overloads. An int second argument is the abstract row tap. A
     * TopicReply second argument is the answered reply and goes to onReplyPair. The one-argument
     * form opens the reply, as onItemClick does.
     */
    @Override
    default void onReplyClick(TopicReply reply) {
        openReply(reply);
    }

    @Override
    default void onReplyClick(TopicReply reply, TopicReply replyTo) {
        onReplyPair(reply, replyTo);
    }

    /** The reply's menu is shown; a page that keeps it overrides this. */
    @Override
    default void onPopupShow(PopupWindow popupWindow) {
    }
}
