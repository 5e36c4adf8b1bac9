/*
 * Receives the result of the switch login started by SwitchAccountLoginTask. A non-null session is
 * published to the global constant and to the session manager, and the task's server info is saved
 * as the current account. A SwitchAccountDoneTask is then posted to the UI thread. An
 * authentication failure posts an AuthFailedTask instead.
 */
package app.email.listener;

import com.elnoren.email.enums.LoginError;

import javax.mail.MessagingException;
import javax.mail.Session;

import app.email.common.AccountManager2;
import app.email.common.SessionManager;
import app.email.core.cover.AppConstants;

public class SwitchAccountLoginCallback implements DualCallback<Session, MessagingException> {
    public final SwitchAccountLoginTask task;

    public SwitchAccountLoginCallback(SwitchAccountLoginTask task) {
        this.task = task;
    }

    @Override
    public void onAdded(Session session) {
        // A null session posts nothing, so no completion runs on the screen.
        if (session != null) {
            AppConstants.mailSession = session;
            SessionManager.getInstance().setSession(session);
            AccountManager2.setServerInfo(task.serverInfo);
            AccountManager2.save();
            AccountManager2.setContext(task.activity);
            // UI work goes through runOnUiThread, not the thread that delivered the session.
            task.activity.runOnUiThread(new SwitchAccountDoneTask(this));
        }
    }

    @Override
    public void onRemoved(MessagingException messagingException) {
        // Only errors whose message contains the authentication-failed code get a reaction. Other
        // failures and null messages post nothing.
        if (messagingException.getLocalizedMessage() != null && messagingException.getLocalizedMessage().contains((LoginError.AUTHENTICATIONFAILED.getErrorCode()))) {
            task.activity.runOnUiThread(new AuthFailedTask(this));
        }
    }
}
