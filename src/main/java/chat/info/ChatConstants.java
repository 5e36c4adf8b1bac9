/*
 * Shared string keys for the chat module. They cover message kinds such as tips, attachments,
 * calls and silent talk, plus a revoke flag, a red-packet-receive key and a set of CMD_ action
 * names.
 */
package chat.info;

/**
 * chat contants.
 */
public class ChatConstants {
    /**
     * These camel-case keys have values that differ from their constant names, so stored or
     * received strings must be compared with the value, not the identifier.
     */
    public static final String CHAT_MESSAGE_TIP = "chatMessageTip";
    public static final String ATTACHMENT = "attachment";
    public static final String ATT_CHAT_CALL = "attChatCall";
    public static final String SILENT_TALK = "silentTalk";

    /**
     * Unlike its neighbours, REVOKE_FLAG's value is the same as its constant name.
     */
    public static final String REVOKE_FLAG = "REVOKE_FLAG";
    public static final String REDPACKET_RECEIVE = "redPacketReceive";


    /**
     * Each CMD_ constant's value is identical to its own name, so an action string read from a
     * message matches the identifier exactly.
     */
    public static final String CMD_CHAT_CREATE = "CMD_CHAT_CREATE";
    public static final String CMD_OPEN_CHAT = "CMD_OPEN_CHAT";
    public static final String CMD_ENTER_INTO_COURSE = "CMD_ENTER_INTO_COURSE";
    public static final String CMD_EXIT_COURSE = "CMD_EXIT_COURSE";
    public static final String CMD_JOIN_CHAT_GROUP = "CMD_JOIN_CHAT_GROUP";
    public static final String CMD_GROUP_CHAT_INVITATION = "CMD_GROUP_CHAT_INVITATION";
    public static final String CMD_LOGOUT_USER = "CMD_LOGOUT_USER";
    public static final String CMD_GROUP_MSG_READ = "CMD_GROUP_MSG_READ";
    public static final String CMD_GET_ERROR_LOG = "CMD_GET_ERROR_LOG";
    public static final String CMD_GET_DB = "CMD_GET_DB";
    public static final String CMD_READ_ACK = "CMD_READ_ACK";
    public static final String CMD_CALL_END_REASON_BUSY = "CMD_CALL_END_REASON_BUSY";
    public static final String CMD_SCREEN_CAST = "CMD_SCREEN_CAST";
    public static final String CMD_STOP_SHARE_TEACHER_SCREEN = "CMD_STOP_SHARE_TEACHER_SCREEN";
    public static final String CMD_COURSE_CHAT_FEEDBACK = "CMD_COURSE_CHAT_FEEDBACK";
    public static final String CMD_CALL_END_REASON_OTHER_APP = "CMD_CALL_END_REASON_OTHER_APP";
    public static final String CMD_WEB_BROWSER = "CMD_WEB_BROWSER";
    public static final String CMD_APP_ALERT = "CMD_APP_ALERT";
}
