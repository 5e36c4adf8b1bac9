/*
 * Talks IMAP for the account in AppConstants.CURRENT_ACCOUNT through one shared, lazily connected
 * Store. Every server operation goes through getStore and opens the folder it needs. It then works
 * on mails found by UID, or by message number when a mail has none, and closes the folder in a
 * finally block. That close expunges only when mails were flagged deleted or moved. A move is a
 * copy to the target plus a deleted flag on the original. The Email-based methods look up the
 * mail's folder in MailDatabase and return AppConstants result codes instead of throwing.
 */
package app.email.core.service;

import android.content.Context;

import app.email.common.AttachmentSaver;
import app.email.common.MailAccount;
import app.email.common.SessionManager;
import app.email.core.cover.AppConstants;
import app.email.core.db.MailDatabase;
import app.email.dao.ServerDao;

import com.elnoren.email.bean.Attachment;
import com.elnoren.email.bean.Email;
import com.elnoren.email.bean.ServerInfo;
import com.elnoren.email.service.MailParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.FetchProfile;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.UIDFolder;

/**
 * 邮件服务：用当前邮箱账号（AppConstants.CURRENT_ACCOUNT）保存的IMAP服务器设置连接服务器，
 * 按文件夹和UID（或邮件序号）读取邮件、设置标记、移动邮件。
 */
public class MailService {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile MailService instance;

    /**
     * Keeps the application context when there is one, so the singleton does not hold on to the
     * Activity that first asked for it.
     */
    private final Context context;
    /**
     * The shared connection, created by getStore and dropped by disconnect; both methods are
     * synchronized on this instance.
     */
    private Store store;

    private MailService(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static MailService getInstance(Context context) {
        if (instance == null) {
            synchronized (MailService.class) {
                if (instance == null) {
                    instance = new MailService(context);
                }
            }
        }
        return instance;
    }

    /** The connected store of the account in use; connects again when the connection dropped. */
    private synchronized Store getStore() throws MessagingException {
        // A connected store is reused as is, so a change of CURRENT_ACCOUNT only takes effect
        // after disconnect().
        if (store != null && store.isConnected()) {
            return store;
        }
        // The server settings are read from the local database again on every reconnect.
        ServerInfo info = new ServerDao(context).getServer(AppConstants.CURRENT_ACCOUNT);
        if (info == null) {
            throw new MessagingException("No mail server stored for " + AppConstants.CURRENT_ACCOUNT);
        }
        // CONNECTION_SSL selects the imaps provider; any other connection type uses plain imap.
        String protocol = info.getConnectionType() == MailAccount.CONNECTION_SSL ? "imaps" : "imap";
        // A session from SessionManager wins. Only when there is none is a fresh one built from
        // the stored server, with 30000 ms (30 s) for both connecting and reading.
        Session session = SessionManager.getInstance().getSession();
        if (session == null) {
            Properties props = new Properties();
            props.put("mail.store.protocol", protocol);
            props.put("mail." + protocol + ".host", info.getServerName());
            props.put("mail." + protocol + ".port", String.valueOf(info.getPort()));
            props.put("mail." + protocol + ".connectiontimeout", "30000");
            props.put("mail." + protocol + ".timeout", "30000");
            session = Session.getInstance(props);
        }
        store = session.getStore(protocol);
        // Host, port and login are passed explicitly, so they apply even when the shared session's
        // properties name other values.
        store.connect(info.getServerName(), info.getPort(), info.getLoginName(), info.getPassword());
        return store;
    }

    /** Closes the store; the next call connects again with the stored server of the account in use. */
    public synchronized void disconnect() {
        try {
            if (store != null && store.isConnected()) {
                store.close();
            }
        } catch (MessagingException ignored) {
            // the connection is left to the server's timeout
        }
        // Cleared even when close failed, so the next getStore always builds and connects a new
        // store.
        store = null;
    }

    /**
     * The caller owns the opened folder and must close it, as every caller here does in a finally
     * block.
     */
    private Folder openFolder(String folderName, int mode) throws MessagingException {
        Folder folder = getStore().getFolder(folderName);
        folder.open(mode);
        return folder;
    }

    /**
     * With expunge true the server removes every mail of the folder flagged deleted, not only the
     * ones touched by this call. Close errors are swallowed so they never replace the caller's
     * result or exception.
     */
    private static void close(Folder folder, boolean expunge) {
        try {
            if (folder != null && folder.isOpen()) {
                folder.close(expunge);
            }
        } catch (MessagingException ignored) {
            // the folder is left to the server's timeout
        }
    }

    /** The UIDs of all mails in the folder, in the server's order. */
    public List<Long> fetchUids(String folderName) throws MessagingException {
        // Opened read-only since only UIDs are read.
        Folder folder = openFolder(folderName, Folder.READ_ONLY);
        try {
            Message[] messages = folder.getMessages();
            // One fetch asks the server for all UIDs at once, instead of one round trip per
            // message inside getUID.
            FetchProfile profile = new FetchProfile();
            profile.add(UIDFolder.FetchProfileItem.UID);
            folder.fetch(messages, profile);
            List<Long> uids = new ArrayList<>();
            for (Message message : messages) {
                // The cast holds for IMAP folders, which implement UIDFolder.
                uids.add(((UIDFolder) folder).getUID(message));
            }
            return uids;
        } finally {
            close(folder, false);
        }
    }

    /** The envelopes and flags of the mails with the given UIDs (no body). */
    public List<MailParser> fetchMails(String folderName, long[] uids) throws MessagingException, IOException {
        return fetch(folderName, uids, false);
    }

    /** The mails with the given UIDs read whole: envelope, flags, body and attachment names. */
    public List<MailParser> fetchParsedMails(String folderName, long[] uids) throws MessagingException, IOException {
        return fetch(folderName, uids, true);
    }

    /** One mail read whole, by UID. */
    public MailParser fetchMailDetail(String folderName, long uid) throws MessagingException, IOException {
        // Unlike fetch, a UID that is not in the folder is an error here rather than an empty
        // result.
        List<MailParser> mails = fetch(folderName, new long[]{uid}, true);
        if (mails.isEmpty()) {
            throw new MessagingException("No mail " + uid + " in " + folderName);
        }
        return mails.get(0);
    }

    private List<MailParser> fetch(String folderName, long[] uids, boolean withContent) throws MessagingException, IOException {
        List<MailParser> mails = new ArrayList<>();
        // Null or empty UIDs return an empty list without connecting to the server.
        if (uids == null || uids.length == 0) {
            return mails;
        }
        // READ_ONLY: reading the body leaves the mail's seen flag as it is
        Folder folder = openFolder(folderName, Folder.READ_ONLY);
        try {
            UIDFolder uidFolder = (UIDFolder) folder;
            // UIDs not in the folder come back as null entries and are dropped. For UIDs {5, 9}
            // where 9 is gone, the list holds one mail. The rest keep the order of the uids array.
            Message[] messages = uidFolder.getMessagesByUID(uids);
            List<Message> found = new ArrayList<>();
            for (Message message : messages) {
                if (message != null) {
                    found.add(message);
                }
            }
            Message[] existing = found.toArray(new Message[0]);
            FetchProfile profile = new FetchProfile();
            profile.add(FetchProfile.Item.ENVELOPE);
            profile.add(FetchProfile.Item.FLAGS);
            // Envelope, flags, content info and UID are prefetched in one request, so building the
            // parsers does not cost a round trip per field.
            profile.add(FetchProfile.Item.CONTENT_INFO);
            profile.add(UIDFolder.FetchProfileItem.UID);
            folder.fetch(existing, profile);
            for (Message message : existing) {
                // Each parser is built while the folder is still open; the finally block closes
                // the folder once the list is complete.
                mails.add(new MailParser(message, uidFolder.getUID(message), withContent));
            }
            return mails;
        } finally {
            close(folder, false);
        }
    }

    /** Sets a flag on the mail with the given UID; a deleted mail is expunged. */
    public void setFlag(String folderName, long uid, Flags.Flag flag) throws MessagingException {
        changeFlag(folderName, uid, flag, true);
    }

    /** Sets a flag on the mail with the given message number (when it has no UID). */
    public void setFlag(String folderName, int messageNum, Flags.Flag flag) throws MessagingException {
        // Message numbers count from 1 and shift when mails are expunged, which is why callers
        // pass a UID whenever the mail has one.
        Folder folder = openFolder(folderName, Folder.READ_WRITE);
        try {
            folder.getMessage(messageNum).setFlag(flag, true);
        } finally {
            // Only a DELETED flag expunges on close, which removes the mail from the server for
            // good.
            close(folder, flag == Flags.Flag.DELETED);
        }
    }

    /** Sets a flag on each mail with the given UIDs. */
    public void setFlag(String folderName, long[] uids, Flags.Flag flag) throws MessagingException {
        Folder folder = openFolder(folderName, Folder.READ_WRITE);
        try {
            // UIDs not in the folder are skipped silently, unlike the single-UID methods, which
            // throw.
            for (Message message : ((UIDFolder) folder).getMessagesByUID(uids)) {
                if (message != null) {
                    message.setFlag(flag, true);
                }
            }
        } finally {
            close(folder, flag == Flags.Flag.DELETED);
        }
    }

    /** Marks the mail unread again. */
    public void markUnread(String folderName, long uid) throws MessagingException {
        // Clears SEEN; the folder then closes without expunge.
        changeFlag(folderName, uid, Flags.Flag.SEEN, false);
    }

    /** Takes the star (flagged mark) off the mail. */
    public void clearFlag(String folderName, long uid) throws MessagingException {
        changeFlag(folderName, uid, Flags.Flag.FLAGGED, false);
    }

    /** Takes the star off the mail with the given message number (when it has no UID). */
    public void clearFlag(String folderName, int messageNum) throws MessagingException {
        Folder folder = openFolder(folderName, Folder.READ_WRITE);
        try {
            folder.getMessage(messageNum).setFlag(Flags.Flag.FLAGGED, false);
        } finally {
            close(folder, false);
        }
    }

    /**
     * Shared by the single-UID flag methods. A missing mail throws. Only setting DELETED expunges
     * on close, so clearing DELETED leaves the mail in place.
     */
    private void changeFlag(String folderName, long uid, Flags.Flag flag, boolean set) throws MessagingException {
        Folder folder = openFolder(folderName, Folder.READ_WRITE);
        try {
            Message message = ((UIDFolder) folder).getMessageByUID(uid);
            if (message == null) {
                throw new MessagingException("No mail " + uid + " in " + folderName);
            }
            message.setFlag(flag, set);
        } finally {
            close(folder, set && flag == Flags.Flag.DELETED);
        }
    }

    /** Moves the mail with the given UID into the target folder. */
    public void moveMail(String folderName, long uid, String targetFolder) throws MessagingException {
        // The move completes only at close: move copies and flags the original, and the expunge on
        // close removes it.
        Folder folder = openFolder(folderName, Folder.READ_WRITE);
        try {
            Message message = ((UIDFolder) folder).getMessageByUID(uid);
            if (message == null) {
                throw new MessagingException("No mail " + uid + " in " + folderName);
            }
            move(folder, message, targetFolder);
        } finally {
            // Runs in finally, so the expunge happens whether or not the move succeeded.
            close(folder, true);
        }
    }

    /** Moves the mail with the given message number into the target folder. */
    public void moveMail(String folderName, int messageNum, String targetFolder) throws MessagingException {
        Folder folder = openFolder(folderName, Folder.READ_WRITE);
        try {
            move(folder, folder.getMessage(messageNum), targetFolder);
        } finally {
            close(folder, true);
        }
    }

    /** Creates the folder on the server (nothing when it is there already). */
    public void createFolder(String folderName) throws MessagingException {
        // Works on the unopened folder. Checking exists() first makes a repeated call harmless,
        // and a refused create becomes an exception.
        Folder folder = getStore().getFolder(folderName);
        if (!folder.exists() && !folder.create(Folder.HOLDS_MESSAGES)) {
            throw new MessagingException("Cannot create " + folderName);
        }
    }

    /** Appends the message to the folder on the server (a draft to the drafts folder). */
    public void appendMessage(String folderName, Message message) throws MessagingException {
        Folder folder = getStore().getFolder(folderName);
        if (!folder.exists()) {
            folder.create(Folder.HOLDS_MESSAGES);
        }
        // The message is appended without opening the folder.
        folder.appendMessages(new Message[]{message});
    }

    /** Deletes the folder and its mails on the server (nothing when it is gone already). */
    public void deleteFolder(String folderName) throws MessagingException {
        Folder folder = getStore().getFolder(folderName);
        // delete(true) also removes subfolders; a folder that is already gone is not an error.
        if (folder.exists() && !folder.delete(true)) {
            throw new MessagingException("Cannot delete " + folderName);
        }
    }

    /** Moves the mails with the given UIDs into the target folder. */
    public void moveMessages(String folderName, long[] uids, String targetFolder) throws MessagingException {
        // Each found mail is copied and flagged one by one, and missing UIDs are skipped. The
        // single expunge at close removes all the originals together.
        Folder folder = openFolder(folderName, Folder.READ_WRITE);
        try {
            for (Message message : ((UIDFolder) folder).getMessagesByUID(uids)) {
                if (message != null) {
                    move(folder, message, targetFolder);
                }
            }
        } finally {
            close(folder, true);
        }
    }

    /**
     * Creates the target when missing, then copies the mail there and flags the original deleted.
     * The original stays in the source folder until the caller closes it with expunge.
     */
    private void move(Folder folder, Message message, String targetFolder) throws MessagingException {
        Folder target = getStore().getFolder(targetFolder);
        if (!target.exists()) {
            target.create(Folder.HOLDS_MESSAGES);
        }
        folder.copyMessages(new Message[]{message}, target);
        message.setFlag(Flags.Flag.DELETED, true);
    }

    /** Stars (flags) the stored mail on the server, or takes the star off; see result(). */
    public int markEmail(Email email, boolean star) {
        return changeMailFlag(email, Flags.Flag.FLAGGED, star);
    }

    /** Marks the stored mail read or unread on the server; see result(). */
    public int markReadState(Email email, boolean read) {
        return changeMailFlag(email, Flags.Flag.SEEN, read);
    }

    /** Deletes the stored mail on the server (expunged when expunge is true); see result(). */
    public int deleteEmail(Email email, boolean expunge) {
        // The mail's folder comes from the local database; a mail it does not know fails without
        // touching the server.
        String folderName = MailDatabase.getInstance().getFolderNameOfMail(email.getMailID());
        if (folderName == null) {
            return AppConstants.OPERATION_FAILED;
        }
        try {
            Folder folder = openFolder(folderName, Folder.READ_WRITE);
            try {
                Message message = ((UIDFolder) folder).getMessageByUID(Long.parseLong(email.getMsgUID()));
                if (message == null) {
                    return AppConstants.OPERATION_FAILED;
                }
                message.setFlag(Flags.Flag.DELETED, true);
            } finally {
                // Without expunge the mail stays on the server, flagged deleted.
                close(folder, expunge);
            }
            // Reached only after the folder closed. A missing message returns OPERATION_FAILED
            // from inside the try, and the finally still closes the folder first.
            return AppConstants.OPERATION_SUCCESS;
        } catch (MessagingException e) {
            return result(e);
        }
    }

    private int changeMailFlag(Email email, Flags.Flag flag, boolean set) {
        String folderName = MailDatabase.getInstance().getFolderNameOfMail(email.getMailID());
        if (folderName == null) {
            return AppConstants.OPERATION_FAILED;
        }
        try {
            changeFlag(folderName, Long.parseLong(email.getMsgUID()), flag, set);
            return AppConstants.OPERATION_SUCCESS;
        } catch (MessagingException e) {
            return result(e);
        }
    }

    /** NEWWORK_EXCP_CODE when the server could not be reached, else OPERATION_FAILED. */
    private static int result(MessagingException e) {
        // JavaMail's chained next exception is checked first, then the cause. For example, a next
        // exception of SocketTimeoutException, or a closed store or folder, gives
        // NEWWORK_EXCP_CODE. The "No mail" exception from changeFlag has neither and gives
        // OPERATION_FAILED.
        Throwable cause = e.getNextException() != null ? e.getNextException() : e.getCause();
        return cause instanceof IOException || e instanceof javax.mail.StoreClosedException
                || e instanceof javax.mail.FolderClosedException ? AppConstants.NEWWORK_EXCP_CODE
                : AppConstants.OPERATION_FAILED;
    }

    /** Saves the mail's attachments into the attachment folder and lists them; empty when none could be read. */
    public ArrayList<Attachment> downloadAttachments(Email email) {
        // Filled as parts are saved, so an error part-way still returns the attachments saved
        // before it.
        ArrayList<Attachment> attachments = new ArrayList<>();
        String folderName = MailDatabase.getInstance().getFolderNameOfMail(email.getMailID());
        if (folderName == null) {
            return attachments;
        }
        try {
            // Read-only, since the attachments are only read.
            Folder folder = openFolder(folderName, Folder.READ_ONLY);
            try {
                Message message = ((UIDFolder) folder).getMessageByUID(Long.parseLong(email.getMsgUID()));
                if (message != null) {
                    saveParts(message, attachments);
                }
            } finally {
                close(folder, false);
            }
        } catch (MessagingException | IOException e) {
            // Errors are only logged; the caller sees them as a shorter or empty list.
            android.util.Log.e("MailService", "attachments of " + email.getMsgUID(), e);
        }
        return attachments;
    }

    /**
     * Walks the MIME tree depth-first: multiparts recurse into each body part in order, and any
     * leaf with a file name is saved. Leaves without one, such as the body text, are skipped.
     */
    private static void saveParts(Part part, List<Attachment> into) throws MessagingException, IOException {
        if (part.isMimeType("multipart/*")) {
            Multipart multipart = (Multipart) part.getContent();
            for (int i = 0; i < multipart.getCount(); i++) {
                saveParts(multipart.getBodyPart(i), into);
            }
        } else if (part.getFileName() != null) {
            // Decodes RFC 2047 encoded words, so an encoded file name is stored and listed
            // readable.
            String fileName = javax.mail.internet.MimeUtility.decodeText(part.getFileName());
            String path = AttachmentSaver.save(fileName, part.getInputStream());
            // A null path means AttachmentSaver did not save the file, and the part is left out of
            // the list.
            if (path != null) {
                Attachment attachment = new Attachment();
                attachment.setFileName(fileName);
                attachment.setFilePath(path);
                // The size is read from the saved file, not from the MIME headers.
                attachment.setAttachSize(new java.io.File(path).length());
                into.add(attachment);
            }
        }
    }

    /** Drops the connection so that the next fetch connects and reads the server afresh. */
    public void triggerManualSync() {
        // Reconnects right away so the next fetch finds a fresh connection. A failed connect is
        // only logged, and the next getStore call tries again.
        disconnect();
        try {
            getStore();
        } catch (MessagingException e) {
            android.util.Log.e("MailService", "sync", e);
        }
    }
}
