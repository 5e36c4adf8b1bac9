/*
 * Loads one mail with its body for the mail editor. fetch runs load on TaskExecutor and posts the
 * outcome to the main thread. load prefers the stored copy and otherwise fetches the mail from the
 * server, stores it and reads it back.
 */
package app.email.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elnoren.email.bean.Email;
import com.elnoren.email.service.MailParser;
import com.elnoren.email.utils.TaskExecutor;

import app.email.common.AppLogger;
import app.email.core.service.MailService;
import app.email.dao.MailDao;

/**
 * Loads one mail of a folder by its uid for the mail editor: the stored copy when it holds the
 * body, else the mail is fetched from the server, stored and read back. The callback is told on
 * the main thread.
 */
public class EmailLoader {

    private static final String TAG = "EmailLoader";

    public interface EmailLoadCallback {
        void onEmailLoaded(Email email);

        void onLoadFailed();
    }

    private final Context context;
    private final String folderName;
    private final String emailId;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread load ran on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public EmailLoader(Context context, String folderName, String emailId) {
        this.context = context;
        this.folderName = folderName;
        this.emailId = emailId;
    }

    /**
     * The callback hears exactly once per call: onEmailLoaded with the mail, or onLoadFailed when
     * load returned null.
     */
    public void fetch(final EmailLoadCallback callback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Email email = load();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (email != null) {
                            callback.onEmailLoaded(email);
                        } else {
                            callback.onLoadFailed();
                        }
                    }
                });
            }
        });
    }

    /** The mail with its body, or null when it can't be read. */
    Email load() {
        try {
            // A non-numeric id such as "abc" throws here and becomes null through the catch.
            long uid = Long.parseLong(emailId);
            MailDao mailDao = new MailDao(context);
            Email email = mailDao.getMailByUid(uid, folderName);
            // A stored mail with an empty body counts as not loaded and goes to the server.
            if (email != null && !TextUtils.isEmpty(email.getContent())) {
                return email;
            }
            MailParser parser = MailService.getInstance(context).fetchMailDetail(folderName, uid);
            // The returned mail is read back from the store, so it has the same stored form as the
            // cached path; null if the save stored nothing.
            mailDao.saveMailByUid(parser, folderName, uid);
            return mailDao.getMailByUid(uid, folderName);
        } catch (Exception e) {
            // Any failure on the way, from parsing to server to storage, is logged with the folder
            // and id and turns into null.
            AppLogger.error(TAG, "load " + folderName + "/" + emailId + ": " + e);
            return null;
        }
    }
}
