package app.email.listener;

import com.elnoren.email.activity.EmailPullHomeActivity;
import com.elnoren.email.activity.SwitchAccountActivity;
import com.elnoren.email.enums.LoginError;

import app.email.common.DialogUtils;

/**
 * Runs on the UI thread when the switch login fails authentication: it closes the loading dialog
 * and shows the error. The inbox (its switch-user popup's pick) shows its failure instead.
 */
public class AuthFailedTask implements Runnable {
    public final SwitchAccountLoginCallback callback;

    public AuthFailedTask(SwitchAccountLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.task.activity instanceof EmailPullHomeActivity) {
            EmailPullHomeActivity.onSwitchFailed((EmailPullHomeActivity) callback.task.activity);
            return;
        }
        ((SwitchAccountActivity) callback.task.activity).dismissLoading();
        DialogUtils.showErrorDialog(callback.task.activity, LoginError.AUTHENTICATIONFAILED.toString());
    }
}
