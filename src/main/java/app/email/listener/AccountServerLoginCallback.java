/*
 * Receives the login outcome for a ServerSettingTask. On a session it notifies the activity that
 * the account was saved, stores the session in two shared places and saves the task's host and
 * port through AccountManager2. It then refreshes and binds the account, hides loading and routes
 * the user onward. On an error it hides loading and, for authentication failures, queues a dialog
 * on the UI thread.
 */
package app.email.listener;

import com.elnoren.email.activity.AccountServerSettingActivity;
import com.elnoren.email.enums.LoginError;

import javax.mail.MessagingException;
import javax.mail.Session;

import app.email.common.AccountManager2;
import app.email.common.SessionManager;
import app.email.core.cover.AppConstants;

public class AccountServerLoginCallback implements DualCallback<Session, MessagingException> {
    public final ServerSettingTask parent;
    
    public AccountServerLoginCallback(ServerSettingTask parent) {
        this.parent = parent;
    }
    
    @Override
    public void onAdded(Session success) {
        // A null session does nothing at all, not even hiding the loading indicator.
        if (success != null) {
            AccountServerSettingActivity.onAccountSaved(parent.activity);
            // The session goes both to the AppConstants field and to the SessionManager singleton,
            // so readers of either see the new login.
            AppConstants.mailSession = success;
            SessionManager.getInstance().setSession(success);
            AccountManager2.saveCredentials(parent.host, parent.port);
            AccountManager2.refresh();
            AccountManager2.bindAccount(parent.activity);
            parent.activity.dismissLoading();
            // A new account opens the main page; in any other case the activity returns to its
            // settings.
            if (AccountServerSettingActivity.isNewAccount(parent.activity)) {
                AccountServerSettingActivity.openMainPage(parent.activity);
            } else {
                AccountServerSettingActivity.returnToSettings(parent.activity);
            }
        }
    }
    
    @Override
    public void onRemoved(MessagingException error) {
        parent.activity.dismissLoading();
        // Only authentication errors show a dialog; a null message shows none.
        if (error.getLocalizedMessage() != null && error.getLocalizedMessage().contains(LoginError.AUTHENTICATIONFAILED.getErrorCode())) {
            // runOnUiThread makes the dialog run on the UI thread, whichever thread delivered the
            // error.
            parent.activity.runOnUiThread(new AccountAuthFailedTask(this));
        }
    }
}
