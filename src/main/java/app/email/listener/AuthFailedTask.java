package app.email.listener;

import com.elnoren.email.enums.LoginError;

import app.email.common.DialogUtils;

/**
 * Runs on the UI thread when the switch login fails authentication: it closes the loading dialog
 * and shows the error.
 */
public class AuthFailedTask implements Runnable {
    public final SwitchAccountLoginCallback callback;

    public AuthFailedTask(SwitchAccountLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.task.activity.dismissLoading();
        DialogUtils.showErrorDialog(callback.task.activity, LoginError.AUTHENTICATIONFAILED.toString());
    }
}
