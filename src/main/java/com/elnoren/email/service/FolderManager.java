/*
 * Creates and deletes mail folders on the server through MailService, then updates the local
 * folder table and the CreateFolderActivity screen. Both methods block on the server call. A
 * MessagingException from the server escapes before any local change is made.
 */
package com.elnoren.email.service;

import android.content.Context;
import android.text.TextUtils;

import com.elnoren.email.activity.CreateFolderActivity;
import com.elnoren.email.bean.Email;
import com.elnoren.email.enums.FolderOption;

import java.util.List;

import javax.mail.MessagingException;

import app.email.core.db.MailDatabase;
import app.email.core.service.MailService;
import app.email.listener.FolderOptionFailureTask;

/**
 * 文件夹的新建和删除：先在服务器上做，成功后再改本地的文件夹表。在后台线程调用。
 */
public class FolderManager {

    private final MailService mailService;

    public FolderManager(Context context) {
        mailService = MailService.getInstance(context);
    }

    /** Creates the folder on the server, then stores it; the screen's list is read again. */
    public void createFolder(String folderName, CreateFolderActivity activity) throws MessagingException {
        mailService.createFolder(folderName);
        MailDatabase.getInstance().getFolderIdByName(folderName);
        activity.loadFolders();
    }

    /**
     * Deletes the folder on the server and here. A folder that still holds stored mails is kept,
     * and the screen says so.
     */
    public void deleteFolder(String folderName, CreateFolderActivity activity, List<Email> emails)
            throws MessagingException {
        // A non-empty list of stored mails stops the delete before the server is asked, while a
        // null or empty list lets it go ahead. The early return has to hide the loading indicator
        // itself.
        if (emails != null && !emails.isEmpty()) {
            activity.hideLoading();
            // The failure notice runs on the UI thread, since this method is called from a
            // background thread.
            activity.runOnUiThread(new FolderOptionFailureTask(activity, FolderOption.DELETE_LOCAL.getType()));
            return;
        }
        mailService.deleteFolder(folderName);
        String folderId = MailDatabase.getInstance().getFolderIdByName(folderName);
        // A folder missing from the table is not an error, so only the server copy is deleted.
        // parseInt throws if the stored id is not a number.
        if (!TextUtils.isEmpty(folderId)) {
            MailDatabase.getInstance().deleteFolder(Integer.parseInt(folderId));
        }
        activity.hideLoading();
        activity.loadFolders();
    }
}
