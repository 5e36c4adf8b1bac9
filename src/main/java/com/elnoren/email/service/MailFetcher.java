/*
 * Fetches one message's full content on a TaskExecutor thread. The uid string is parsed,
 * MailService fetches the detail, MailDao stores it and reads it back, and the stored Email goes
 * to the callback on the main thread. Any failure along the way, including a uid that is not a
 * number, is logged and reported through onFail.
 */
package com.elnoren.email.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.email.core.service.MailService;
import app.email.dao.MailDao;

import com.elnoren.email.bean.Email;
import com.elnoren.email.utils.TaskExecutor;

/**
 * 从服务器取一封邮件的全文并存入本地库，再把存好的邮件交给回调（在主线程）。
 */
public class MailFetcher {

    public interface FetchCallback {
        void onSuccess(Email email);

        void onFail();
    }

    private final Context context;
    private final String folderName;
    private final String messageUid;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread ran the fetch.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MailFetcher(Context context, String folderName, String messageUid) {
        this.context = context;
        this.folderName = folderName;
        this.messageUid = messageUid;
    }

    public void fetch(final FetchCallback callback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Email email = null;
                try {
                    long uid = Long.parseLong(messageUid);
                    MailParser parser = MailService.getInstance(context).fetchMailDetail(folderName, uid);
                    MailDao dao = new MailDao(context);
                    dao.saveMailByUid(parser, folderName, uid);
                    // The callback gets the mail as read back from the database rather than the
                    // parsed message, and a null read counts as failure.
                    email = dao.getMailByUid(uid, folderName);
                } catch (Exception e) {
                    Log.e("MailFetcher", "fetch " + messageUid + " in " + folderName, e);
                }
                // Copied into a final local because the inner Runnable can only capture final
                // variables.
                final Email result = email;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail();
                        }
                    }
                });
            }
        });
    }
}
