/*
 * Runs MailAccount.sendMail on an AsyncTask thread and reports true or false to the optional
 * callback before returning it. The callback must be set before execute, since only doInBackground
 * reads it.
 */
package com.elnoren.email.service;

import android.content.Context;
import android.os.AsyncTask;

import com.elnoren.email.bean.MailInfo;

import app.email.common.AppLogger;
import app.email.common.MailAccount;
import app.email.service.SendConfirmDialog;

/**
 * Sends a written mail off the main thread through the account's SMTP server (MailAccount) and
 * tells the callback whether it went out (a mail that didn't is kept as a draft by the editor's callback).
 */
public class SendEmailTask extends AsyncTask<Void, Void, Boolean> {

    private final Context context;
    private final MailInfo mailInfo;
    private SendConfirmDialog.SendDialogCallback callback;

    public SendEmailTask(Context context, MailInfo mailInfo) {
        // Keeps the application context when there is one, so a running send holds no screen.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.mailInfo = mailInfo;
    }

    public void setCallback(SendConfirmDialog.SendDialogCallback callback) {
        this.callback = callback;
    }

    public void execute() {
        // Uses the thread pool rather than AsyncTask's serial default, so a send does not wait
        // behind other tasks.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** The callback is told here, on the sending thread: what it does next (saving a draft) is mail work too. */
    @Override
    protected Boolean doInBackground(Void... params) {
        boolean sent;
        try {
            sent = new MailAccount().sendMail(context, mailInfo);
        } catch (Exception e) {
            AppLogger.error("SendEmailTask", "send: " + e);
            sent = false;
        }
        if (callback != null) {
            callback.onSendResult(sent);
        }
        return sent;
    }
}
