/*
 * Folder-level storage access forwarding to MailDatabase. It covers folder listings per account
 * uid, per-folder mail counts and lock state, renaming, and recording or removing mail uids under
 * a folder name. replaceMailIds takes a folder id, while most other calls take a folder name.
 */
package app.email.dao;

import android.content.Context;

import app.email.core.db.MailDatabase;

import com.elnoren.email.bean.FolderBean;
import com.elnoren.email.bean.User;

import java.util.List;

public class FolderDao extends BaseDao {

    public FolderDao(Context context) {
        super(context);
    }

    private boolean hasFolder(String folderName) {
        return MailDatabase.getInstance().hasFolder(folderName);
    }

    public void replaceMailIds(String folderId, List<String> receivedUidList) {
        MailDatabase.getInstance().replaceMailIds(folderId, receivedUidList);
    }

    public int countMails(String folderName) {
        return MailDatabase.getInstance().countFolderMails(folderName);
    }

    public boolean isLocked(String folderName) {
        return MailDatabase.getInstance().isLocked(folderName);
    }

    public List<User> queryAllUsers() {
        return MailDatabase.getInstance().queryAllUsers();
    }

    public void renameFolder(String oldName, String newName) {
        MailDatabase.getInstance().renameFolder(oldName, newName);
    }

    /**
     * mailUids is a single string; MailDao.moveEmails builds such a string as comma-terminated
     * uids, e.g. "11,12," for uids 11 and 12.
     */
    public void saveFolderMail(String oldFolder, String folderName, String mailUids) {
        MailDatabase.getInstance().saveFolderMail(oldFolder, folderName, mailUids);
    }

    public void removeFolderMail(String oldFolder, String mailUids) {
        MailDatabase.getInstance().removeFolderMail(oldFolder, mailUids);
    }

    public List<FolderBean> queryFolders(String uid) {
        return MailDatabase.getInstance().queryFolders(uid);
    }

    /**
     * Takes no uid, so the count is not narrowed to one account at this layer.
     */
    public int countByType(int type) {
        return MailDatabase.getInstance().countByType(type);
    }
}
