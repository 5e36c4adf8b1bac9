/*
 * Takes the address and password from the bind screen's fields and makes two settings from them:
 * an IMAP one as built, and an SMTP one with host, port and protocol swapped. The steps run in
 * order inside one try, so the first one that throws skips the rest and only its stack trace is
 * logged. The handler gets message 0 in both outcomes, so it has to look at
 * AppConstants.mailSession to tell them apart.
 */
package com.elnoren.email.activity;

import android.util.Log;

import com.elnoren.email.bean.ServerInfo;
import com.elnoren.email.enums.ProtocolType;
import com.elnoren.email.enums.ServerType;

import javax.mail.Session;

import app.email.common.AccountManager2;
import app.email.common.AppLogger;
import app.email.common.MailAccount;
import app.email.common.SessionManager;
import app.email.core.cover.AppConstants;

/**
 * Signs the typed address in with the IMAP server of its domain; the IMAP and SMTP servers guessed
 * from the address are kept in AppConstants for the server settings screen. On success the server settings
 * are stored, the account becomes the one in use and is bound to the study account, and
 * AppConstants.mailSession holds the session; on failure it stays null. Either way the bind
 * screen's handler hears the end.
 */
public class AccountBindTask implements Runnable {
    public final AccountActivity activity;

    public AccountBindTask(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            ServerInfo info = AccountManager2.buildConfig(activity.email, activity.password);
            ServerInfo smtp = AccountManager2.buildConfig(activity.email, activity.password);
            // Every "imap" in the host name becomes "smtp", so a host without that word is kept
            // unchanged for sending.
            smtp.setServerName(info.getServerName().replace("imap", "smtp"));
            smtp.setPort(ServerType.SMTP.getDefaultEncryptPort());
            smtp.setProtocol(ProtocolType.SMTP.getProtocol());
            // Stored before the sign-in so the server settings screen has the guesses even when
            // the sign-in fails.
            AppConstants.receiveServerInfo = info;
            AppConstants.sendServerInfo = smtp;
            Session session = new MailAccount().createSession(info);
            AccountManager2.setContext(activity);
            AccountManager2.setServerInfo(info);
            AccountManager2.save();
            AccountManager2.bindAccount(activity);
            SessionManager.getInstance().setSession(session);
            AppConstants.mailSession = session;
        } catch (Exception e) {
            AppLogger.error("AccountBindTask", Log.getStackTraceString(e));
        }
        activity.handler.sendEmptyMessage(0);
    }
}
