package app.email.listener;

import android.app.Activity;

import com.elnoren.email.bean.ServerInfo;

import app.email.common.MailAccount;

/**
 * Logs in with the chosen server info off the UI thread; the result goes to
 * SwitchAccountLoginCallback. The activity is the switch screen (SwitchAccountActivity) or the inbox whose
 * switch-user popup picked the account (EmailPullHomeActivity).
 */
public class SwitchAccountLoginTask implements Runnable {

    public final Activity activity;
    public final ServerInfo serverInfo;

    public SwitchAccountLoginTask(Activity activity, ServerInfo serverInfo) {
        this.activity = activity;
        this.serverInfo = serverInfo;
    }

    @Override
    public void run() {
        new MailAccount().login(serverInfo, new SwitchAccountLoginCallback(this));
    }
}
