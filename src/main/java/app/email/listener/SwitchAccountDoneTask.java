package app.email.listener;

import com.elnoren.email.activity.EmailPullHomeActivity;
import com.elnoren.email.activity.SwitchAccountActivity;

/**
 * Runs on the UI thread after a successful login: it closes the loading dialog, applies the
 * switch, then closes the screen. On the inbox (its switch-user popup's pick) the switch is applied there.
 */
public class SwitchAccountDoneTask implements Runnable {
    public final SwitchAccountLoginCallback callback;

    public SwitchAccountDoneTask(SwitchAccountLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.task.activity instanceof EmailPullHomeActivity) {
            EmailPullHomeActivity.onAccountSwitched((EmailPullHomeActivity) callback.task.activity);
            return;
        }
        SwitchAccountActivity activity = (SwitchAccountActivity) callback.task.activity;
        activity.dismissLoading();
        SwitchAccountActivity.onAccountSwitched(activity);
        activity.finish();
    }
}
