/*
 * Receives the login outcome for a ServerConnectTask. On a session it saves the server settings,
 * stores the session in AppConstants and SessionManager and saves the task's credentials. It then
 * binds the account and finishes on the UI thread through ServerSettingsSuccessTask. On an error
 * it hides loading and may show an authentication dialog.
 */
package app.email.listener;

import com.elnoren.email.activity.ServerSettingActivity;
import com.elnoren.email.enums.LoginError;

import javax.mail.MessagingException;
import javax.mail.Session;

import app.email.common.AccountManager2;
import app.email.common.SessionManager;
import app.email.core.cover.AppConstants;

public class ServerLoginCallback implements DualCallback<Session, MessagingException> {
    public final ServerConnectTask task;
    
    public ServerLoginCallback(ServerConnectTask task) {
        this.task = task;
    }
    
    @Override
    public void onAdded(Session success) {
        // A null session is ignored, and the loading indicator stays up.
        if (success != null) {
            ServerSettingActivity.saveServerSettings(task.activity);
            AppConstants.mailSession = success;
            SessionManager.getInstance().setSession(success);
            // Here the username and password are saved, whereas AccountServerLoginCallback passes
            // host and port to this same method.
            AccountManager2.saveCredentials(task.username, task.password);
            AccountManager2.refresh();
            AccountManager2.bindAccount(task.activity);
            // Loading is dismissed inside the posted task, on the UI thread, after all of the
            // state above is saved.
            task.activity.runOnUiThread(new ServerSettingsSuccessTask(this));
        }
    }
    
    @Override
    public void onRemoved(MessagingException error) {
        task.activity.dismissLoading();
        // Only authentication errors show a dialog; other failures only hide loading. A null
        // localized message counts as another failure.
        String message = error.getLocalizedMessage();
        if (message != null && message.contains(LoginError.AUTHENTICATIONFAILED.getErrorCode())) {
            task.activity.runOnUiThread(new ServerAuthFailedTask(this));
        }
    }
}
