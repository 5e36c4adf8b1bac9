/*
 * String constants used as intent keys, message-type tags, result outcomes and list item
 * identifiers for chat; the class holds no behaviour of its own.
 */
package chat.attachment.listeners;

public class ChatKeys {
    public static final String IS_VIDEO_CALL = "is_video_call";
    public static final String IS_VOICE_CALL = "is_voice_call";
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String MSG_TYPE = "msgtype";
    public static final String SUCCESS = "success";
    public static final String FAILURE = "failure";

    /**
     * Item identifiers; each value is the lowercase form of its constant's name.
     */
    public static final String ITEM_ROBOTS = "item_robots";
    public static final String ITEM_NEW_FRIENDS = "item_new_friends";

    public static final String ITEM_GROUPS = "item_groups";
    public static final String ITEM_CHATROOM = "item_chatroom";
}
