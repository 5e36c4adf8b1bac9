/*
 * Mail storage access over the MailDatabase singleton. It covers saving parsed messages, paged and
 * filtered listing, search, flag, star and status updates, attachments and recipients. Most
 * methods forward one call unchanged; moveEmails and queryEmails add logic of their own. Every
 * method taking MailParser input, plus getMailByUid and setMailStatus, is synchronized on the DAO
 * instance, so two of them on the same MailDao never overlap, while reads such as queryMailsPage
 * run without that lock.
 */
package app.email.dao;

import android.content.Context;

import app.email.core.db.MailDatabase;

import com.elnoren.email.bean.Attachment;
import com.elnoren.email.bean.Email;
import com.elnoren.email.bean.FolderBean;
import com.elnoren.email.bean.Recipient;
import com.elnoren.email.service.MailParser;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 邮件相关的本地存储访问，委托给数据库单例。
 */
public class MailDao extends BaseDao {

    public MailDao(Context context) {
        super(context);
    }

    synchronized public boolean saveParsedMails(List<MailParser> parsers, String uid) throws Exception {
        return MailDatabase.getInstance().saveParsedMails(parsers, uid);
    }

    synchronized public boolean updateParsedMails(List<MailParser> parsers, String uid) throws Exception {
        return MailDatabase.getInstance().updateParsedMails(parsers, uid);
    }

    public List<FolderBean> queryFolders() {
        return MailDatabase.getInstance().queryAllFolders();
    }

    public List<Email> queryMailsByFolder(String folderName) throws Exception {
        return MailDatabase.getInstance().queryMailsByFolder(folderName);
    }

    public List<Email> queryStarredMails(String uid) throws Exception {
        return MailDatabase.getInstance().queryStarredMails(uid);
    }

    synchronized public boolean saveMailsByUids(List<MailParser> parsers, String s, long[] mailUids) throws Exception {
        return MailDatabase.getInstance().saveMailsByUids(parsers, s, mailUids);
    }

    public boolean markFolderRead(String uid, String folder) {
        return MailDatabase.getInstance().markFolderRead(uid, folder);
    }

    public String getLastUid(String folder) {
        return MailDatabase.getInstance().getLastUid(folder);
    }

    public int countMails() {
        return MailDatabase.getInstance().countAllMails();
    }

    public void clearMails() {
        MailDatabase.getInstance().clearMails();
    }

    synchronized public boolean saveMail(MailParser parser, String s, int folderId) throws Exception {
        return MailDatabase.getInstance().saveMail(parser, s, folderId);
    }

    public String getFolderIdByName(String folderName) {
        return MailDatabase.getInstance().getFolderIdByName(folderName);
    }

    public List<Email> queryMailsPage(String uid, String folderId, int page) throws Exception {
        return MailDatabase.getInstance().queryMailsPage(uid, folderId, page);
    }

    synchronized public boolean saveMailByUid(MailParser parser, String folderId, long msgUid) throws Exception {
        return MailDatabase.getInstance().saveMailByUid(parser, folderId, msgUid);
    }

    public boolean updateMailStatus(Email mail, int status) {
        return MailDatabase.getInstance().updateMailStatus(mail, status);
    }

    /**
     * Private; reached only through listMailsPage.
     */
    private List<Email> queryMailsByPage(String uid, int page) throws Exception {
        return MailDatabase.getInstance().queryMailsByPage(uid, page);
    }

    public void saveAttachment(Attachment localAttachment) {
        MailDatabase.getInstance().saveAttachment(localAttachment);
    }

    public boolean deleteFolder(int folderId) {
        return MailDatabase.getInstance().deleteFolder(folderId);
    }

    public List<Email> queryMailsByAccountPage(String uid, String folderId, int page) throws Exception {
        return MailDatabase.getInstance().queryMailsByAccountPage(uid, folderId, page);
    }

    /**
     * Private; reached through listFilteredMails and queryEmails.
     */
    private List<Email> queryMailsFiltered(String uid, int page, boolean unreadOnly) throws Exception {
        return MailDatabase.getInstance().queryMailsFiltered(uid, page, unreadOnly);
    }

    public boolean setMailFlag(Email mail, int isFlagged) {
        return MailDatabase.getInstance().setMailFlag(mail, isFlagged);
    }

    public List<Email> searchMails(String folderName, String keyword, int type, boolean starredOnly,
                                   boolean unreadOnly) {
        return MailDatabase.getInstance().searchMails(folderName, keyword, type, starredOnly, unreadOnly);
    }

    /**
     * Maps to the database's setStar under a different name and passes its boolean result through.
     */
    public boolean updateStar(long mailId, int isStar) {
        return MailDatabase.getInstance().setStar(mailId, isStar);
    }

    public boolean deleteEmail(long mailId) {
        return MailDatabase.getInstance().deleteMail(mailId);
    }

    /** The mails moved out of the folder on the server leave it here too. */
    public void moveEmails(List emails, String folderName) {
        // Each uid is followed by a comma, the last one included: uids 11 and 12 give "11,12,",
        // and an empty list gives an empty string.
        StringBuilder uids = new StringBuilder();
        for (Object email : emails) {
            // The raw List is cast element by element, so a non-Email element throws
            // ClassCastException before any removal is issued.
            uids.append(((Email) email).getMsgUID()).append(',');
        }
        // Only removal from folderName happens here; no destination folder is written, unlike
        // FolderDao.saveFolderMail.
        MailDatabase.getInstance().removeFolderMail(folderName, uids.toString());
    }

    public boolean containsMessage(String msgUid, String folderName) {
        return MailDatabase.getInstance().containsMessage(msgUid, folderName);
    }

    public boolean hasMail(String folderId, String uid) {
        return MailDatabase.getInstance().hasMail(folderId, uid);
    }

    public ArrayList<Recipient> queryRecipients() {
        return MailDatabase.getInstance().queryRecipients();
    }

    public List<Email> listFilteredMails(String uid, int page, boolean unreadOnly) throws Exception {
        return queryMailsFiltered(uid, page, unreadOnly);
    }

    /** The folder's first mails, up to the limit, page by page. */
    public List<Email> queryEmails(String folderName, int limit, boolean all) throws Exception {
        // Pages are read from 0 upward until limit mails are gathered or a page comes back null or
        // empty; a limit of 0 or less returns an empty list without any query.
        List<Email> mails = new java.util.ArrayList<>();
        for (int page = 0; mails.size() < limit; page++) {
            // Unread filtering is off for every page read here.
            List<Email> pageMails = queryMailsFiltered(folderName, page, false);
            if (pageMails == null || pageMails.isEmpty()) {
                break;
            }
            for (Email mail : pageMails) {
                // Trims the last page: if pages hold 20 mails and limit is 25, page 0 adds 20,
                // page 1 adds only its first 5, and the loop condition then stops.
                if (mails.size() < limit) {
                    mails.add(mail);
                }
            }
        }
        return mails;
    }

    public List<Email> listMailsPage(String uid, int page) throws Exception {
        return queryMailsByPage(uid, page);
    }

    public List<Email> listMailsByFolder(String uid, String folderId, int page) throws Exception {
        return MailDatabase.getInstance().listMailsByFolder(uid, folderId, page);
    }

    public Email getMailById(String msgId) throws Exception {
        return MailDatabase.getInstance().getMailById(msgId);
    }

    /**
     * Synchronized with the save methods, so a lookup by msgUid on this instance cannot interleave
     * with a save through the same DAO.
     */
    synchronized public Email getMailByUid(long msgUid, String folderId) {
        return MailDatabase.getInstance().getMailByUid(msgUid, folderId);
    }

    synchronized public boolean setMailStatus(int status, int mailId) {
        return MailDatabase.getInstance().setMailStatus(status, mailId);
    }

    /**
     * ParseException comes from the database's getLatestTime and is passed on to the caller.
     */
    public long getLatestTime() throws ParseException {
        return MailDatabase.getInstance().getLatestTime();
    }
}
