package app.email.core.cover;

/**
 * State and message codes of the background mail poll: the login name of the mail account in
 * use (null when none is bound, then nothing is polled) and the what-codes the poll's steps send
 * to its handler, one after the other.
 */
public class AppConstants {

    public static volatile String CURRENT_ACCOUNT;

    /** New UIDs were found in the inbox. */
    public static final int MSG_NEW_UIDS = 0x5101;
    /** The mails of the new UIDs were fetched and parsed. */
    public static final int MSG_MAILS_FETCHED = 0x5102;
    /** The fetched mails were stored. */
    public static final int MSG_MAILS_SAVED = 0x5103;
    /** Fetch and store done in one step. */
    public static final int MSG_FETCH_SAVE_DONE = 0x5104;
}
