/*
 * Runnable that ServerLoginCallback queues on an authentication failure. It shows the
 * authentication error dialog on the activity of that callback's task.
 */
package app.email.listener;

import com.elnoren.email.enums.LoginError;

import app.email.common.DialogUtils;

public class ServerAuthFailedTask implements Runnable {
    public final ServerLoginCallback callback;
    
    public ServerAuthFailedTask(ServerLoginCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void run() {
        DialogUtils.showErrorDialog(callback.task.activity, LoginError.AUTHENTICATIONFAILED.toString());
    }
}
