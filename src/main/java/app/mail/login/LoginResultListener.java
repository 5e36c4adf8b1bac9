package app.mail.login;

import android.util.Log;

import app.email.common.AccountManager2;
import app.email.common.AppLogger;
import app.email.common.SessionManager;
import app.email.core.cover.AppConstants;
import app.email.listener.DualCallback;

import javax.mail.MessagingException;
import javax.mail.Session;

/**
 * Receives the auto login outcome: a Session on success, a MessagingException on failure.
 */
public class LoginResultListener implements DualCallback<Session, MessagingException> {
    public final LoginTask owner;

    public LoginResultListener(LoginTask owner) {
        this.owner = owner;
    }

    @Override
    public void onAdded(Session result) {
        // A null session is ignored without logging.
        if (result != null) {
            // The session is published globally first so that autoLogin's null check sees it as
            // logged in.
            AppConstants.mailSession = result;
            SessionManager.getInstance().setSession(result);
            AccountManager2.reset();
            // The account manager is reset before init so it rebuilds from the new session.
            AccountManager2.init(owner.context);
            AppLogger.log("StudyAccountHelper.class", owner.email + " Auto Login Success");
        }
    }

    @Override
    public void onRemoved(MessagingException e) {
        AppLogger.log("StudyAccountHelper.class", "Email Auto Login Failed"
                    + Log.getStackTraceString(e));
    }
}
