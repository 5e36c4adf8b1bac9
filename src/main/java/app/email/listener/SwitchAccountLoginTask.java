package app.email.listener;

import com.elnoren.email.activity.SwitchAccountActivity;
import com.elnoren.email.bean.ServerInfo;

import app.email.common.MailAccount;

/**
 * Logs in with the chosen server info off the UI thread; the result goes to
 * SwitchAccountLoginCallback.
 */
public class SwitchAccountLoginTask implements Runnable {

    public final SwitchAccountActivity activity;
    public final ServerInfo serverInfo;

    public SwitchAccountLoginTask(SwitchAccountActivity activity, ServerInfo serverInfo) {
        this.activity = activity;
        this.serverInfo = serverInfo;
    }

    @Override
    public void run() {
        new MailAccount().login(serverInfo, new SwitchAccountLoginCallback(this));
    }
}
