package app.email.listener;

import com.elnoren.email.activity.SwitchAccountActivity;

/**
 * Runs on the UI thread after a successful login: it closes the loading dialog, applies the
 * switch, then closes the screen.
 */
public class SwitchAccountDoneTask implements Runnable {
    public final SwitchAccountLoginCallback callback;

    public SwitchAccountDoneTask(SwitchAccountLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.task.activity.dismissLoading();
        SwitchAccountActivity.onAccountSwitched(callback.task.activity);
        callback.task.activity.finish();
    }
}
