package app.email.core.cover;

import com.elnoren.email.bean.ServerInfo;
import com.elnoren.email.bean.User;

import javax.mail.Session;

/**
 * State and message codes of the mail screens and of the background mail poll: the login name of
 * the mail account in use (null when none is bound, then nothing is polled), its signed-in mail
 * session, the server's standard folder names, the page size of the mail lists, and the what-codes
 * the mail tasks send to their handlers.
 */
public class AppConstants {

    public static volatile String CURRENT_ACCOUNT;

    /** The mail account in use (its login name is the sender of new mail), null when none is bound. */
    public static volatile User currentUser;

    /** New UIDs were found in the inbox. */
    public static final int MSG_NEW_UIDS = 0x5101;
    /** The mails of the new UIDs were fetched and parsed. */
    public static final int MSG_MAILS_FETCHED = 0x5102;
    /** The fetched mails were stored. */
    public static final int MSG_MAILS_SAVED = 0x5103;
    /** Fetch and store done in one step. */
    public static final int MSG_FETCH_SAVE_DONE = 0x5104;

    /** The mail session of the signed-in mailbox, null while none is signed in. */
    public static volatile Session mailSession;
    /** The send (SMTP) and receive (IMAP) servers derived from the address being bound. */
    public static volatile ServerInfo sendServerInfo;
    public static volatile ServerInfo receiveServerInfo;

    /** The server's standard folders (IMAP names). */
    public static final String FOLDER_INBOX = "INBOX";
    public static final String FOLDER_SENT = "Sent";
    public static final String FOLDER_DRAFTS = "Drafts";
    public static final String FOLDER_TRASH = "Trash";
    /** The view over every stored mail of the account. */
    public static final String FOLDER_ALL = "All Mail";

    /** Mails per page of the mail lists. */
    public static final int PAGE_SIZE = 20;

    // what-codes of the mail screens' handlers
    public static final int MSG_LOAD_FAILED = 0x5201;
    public static final int MSG_SET_READ = 0x5202;
    public static final int MSG_SAVE_DONE = 0x5203;
    public static final int MSG_REFRESH_MESSAGE = 0x5204;
    public static final int MSG_PAGE_LOADED = 0x5205;
    public static final int MSG_FLOW_DONE = 0x5206;
    public static final int MSG_EMAIL_DELETED = 0x5207;
    public static final int MSG_BATCH_STAR_RESULT = 0x5208;
    public static final int MSG_BATCH_READ = 0x5209;
    public static final int MSG_ATTACHMENTS_SAVED = 0x520A;
    public static final int MSG_OPERATION_FAILED = 0x520B;
    public static final int MSG_NEW_MAIL_LOADED = 0x520C;
    public static final int MSG_NEW_MAIL_LIST = 0x520D;
    public static final int MSG_MOVE_OK = 0x520E;
    public static final int MSG_MOVE_FAILED = 0x520F;
    public static final int MSG_MARK_UNREAD_OK = 0x5210;
    public static final int MSG_MARK_UNREAD_FAILED = 0x5211;
    public static final int MSG_MARK_READ_OK = 0x5212;
    public static final int MSG_MARK_READ_FAILED = 0x5213;
    public static final int MSG_MARK_ALL_READ = 0x5214;
    public static final int MSG_MAIL_DETAIL_LOADED = 0x5215;
    /** The fetched mails that NewMailTask hands the list (MSG_NEW_MAIL_LIST) are the list EmailPullFragment loads. */
    public static final int MSG_LOAD_LIST = MSG_NEW_MAIL_LIST;
    public static final int MSG_DELETE_OK = 0x5217;
    public static final int MSG_DELETE_FAILED = 0x5218;
    public static final int MSG_BATCH_MOVE_DONE = 0x5219;
    public static final int MSG_BATCH_LOAD_DONE = 0x521A;
    public static final int MSG_BATCH_DELETE_SUCCESS = 0x521B;
    public static final int MSG_BATCH_DELETE_FAILED = 0x521C;
    public static final int MSG_ATTACHMENTS_LOADED = 0x521D;
    public static final int MSG_DELETE_SUCCESS = 0x521E;
    public static final int MSG_MARK_READ = 0x521F;
    public static final int MSG_LOAD_ATTACHMENTS = 0x5220;
    /** The server's UIDs of the folder were read. */
    public static final int MSG_UIDS_FETCHED = 0x5221;
    /** The stored mails were checked against the server's UIDs. */
    public static final int MSG_UIDS_READY = 0x5222;
    /** The local mails were read; nothing new to fetch. */
    public static final int MSG_NO_UPDATE = 0x5223;
    /** No stored mail of the page lacks its body. */
    public static final int MSG_DB_LIST_EMPTY = 0x5224;

    /** Date pattern of the mail detail header. */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";

    /** Results of a server operation on a mail: done, or failed for want of a connection. */
    public static final int OPERATION_SUCCESS = 1;
    public static final int NEWWORK_EXCP_CODE = -1;
    /** Any other failure of a server operation. */
    public static final int OPERATION_FAILED = 0;

    /** Failed-queue operation types of the detail screen, as FailedOptionType keeps them. */
    public static final int STAR_MAIL = com.elnoren.email.enums.FailedOptionType.STAR.getType();
    public static final int UNSTAR_MAIL = com.elnoren.email.enums.FailedOptionType.STAR.getType();
    public static final int EMAIL_READ = com.elnoren.email.enums.FailedOptionType.READ.getType();
    public static final int DELETED_EMAIL = com.elnoren.email.enums.FailedOptionType.DELETE.getType();
}
