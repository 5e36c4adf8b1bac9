package app.mail.login;

import android.app.Activity;

/**
 * 启动activity
 *
 */
public class ActivityLauncher {
    /**
     * Eagerly created shared instance; the field is public and not final, so it can be replaced.
     */
    public static ActivityLauncher INSTANCE = new ActivityLauncher();
    public MailCallback callback;

    public static ActivityLauncher getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing until a callback is set; the picker result returns to the activity under
     * requestCode.
     */
    public void launch(final Activity activity, int requestCode) {
        if (null != callback) {
            callback.startPicker(activity, requestCode);
        }
    }

    public void setCallback(MailCallback callback) {
        this.callback = callback;
    }
}
