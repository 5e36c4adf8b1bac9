/*
 * Does the sign-in on whatever thread calls run and hands every screen change to the main thread
 * through runOnUiThread. createSession throwing is the failure path: nothing is saved, the loading
 * dialog closes and an error dialog shows.
 */
package com.elnoren.email.activity;

import android.util.Log;

import com.elnoren.email.bean.ServerInfo;
import com.elnoren.email.enums.LoginError;

import javax.mail.Session;

import app.email.common.AppLogger;
import app.email.common.DialogUtils;
import app.email.common.MailAccount;
import app.email.common.SessionManager;
import app.email.core.cover.AppConstants;

/**
 * Signs the new mailbox in with its derived server settings. On success the settings are stored,
 * the account becomes the one in use and is bound, and the inbox opens; a refused sign-in shows
 * the authentication error.
 */
public class AddAccountLoginTask implements Runnable {
    public final AddAccountActivity activity;
    public final ServerInfo serverInfo;

    public AddAccountLoginTask(AddAccountActivity activity, ServerInfo serverInfo) {
        this.activity = activity;
        this.serverInfo = serverInfo;
    }

    @Override
    public void run() {
        try {
            // Opened first, so the settings are saved and the session stored only after the server
            // has accepted the sign-in.
            final Session session = new MailAccount().createSession(serverInfo);
            AddAccountActivity.saveServerInfoFor(activity, serverInfo);
            SessionManager.getInstance().setSession(session);
            AppConstants.mailSession = session;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.dismissLoading();
                    activity.saveAccountBind();
                    activity.startEmailPullHome();
                }
            });
        } catch (final Exception e) {
            AppLogger.error("AddAccountLoginTask", Log.getStackTraceString(e));
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.dismissLoading();
                    String message = e.getLocalizedMessage();
                    // The message can be null, hence the check; one that contains the
                    // authentication error code gets the fixed authentication text instead of the
                    // raw server wording.
                    if (message != null && message.contains(LoginError.AUTHENTICATIONFAILED.getErrorCode())) {
                        DialogUtils.showErrorDialog(activity, LoginError.AUTHENTICATIONFAILED.toString());
                    } else {
                        // Without a message the exception's toString, then just its class name, is
                        // shown, so the dialog is never blank.
                        DialogUtils.showErrorDialog(activity, message == null ? e.toString() : message);
                    }
                }
            });
        }
    }
}
