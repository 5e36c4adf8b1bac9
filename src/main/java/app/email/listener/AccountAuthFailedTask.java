/*
 * Runnable that AccountServerLoginCallback queues on the UI thread after an authentication
 * failure. It shows the authentication error dialog on the activity of that callback's parent
 * task.
 */
package app.email.listener;

import com.elnoren.email.enums.LoginError;

import app.email.common.DialogUtils;

public class AccountAuthFailedTask implements Runnable {
    public final AccountServerLoginCallback callback;
    
    public AccountAuthFailedTask(AccountServerLoginCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void run() {
        DialogUtils.showErrorDialog(callback.parent.activity, LoginError.AUTHENTICATIONFAILED.toString());
    }
}
