package app.group.reply;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.resource.flower.UserFlower;

/**
 * What the reply list tells its page: taps on a reply, on a user, and the reply menu's actions.
 */
public interface ReplyCallback {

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
}
