/*
 * Runs a mail login with a manually entered host and port for the server settings screen. The
 * result goes to an AccountServerLoginCallback, which holds this task and its activity, host and
 * port.
 */
package app.email.listener;

import com.elnoren.email.activity.AccountServerSettingActivity;

import app.email.common.MailAccount;

public class ServerSettingTask implements Runnable {
    public final AccountServerSettingActivity activity;

    public final String host;
    public final String port;

    public ServerSettingTask(AccountServerSettingActivity activity, String host, String port) {
        this.activity = activity;
        this.host = host;
        this.port = port;
    }

    @Override
    public void run() {
        new MailAccount().login(host, port, new AccountServerLoginCallback(this));
    }
}
