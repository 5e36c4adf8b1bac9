/*
 * Runnable that logs in with the held username and password through a new MailAccount. It passes a
 * ServerLoginCallback, which later reads the activity and the credentials back from this task.
 */
package app.email.listener;

import com.elnoren.email.activity.ServerSettingActivity;

import app.email.common.MailAccount;

public class ServerConnectTask implements Runnable {
    public final ServerSettingActivity activity;
    public final String username;
    public final String password;
    
    public ServerConnectTask(ServerSettingActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }
    
    @Override
    public void run() {
        MailAccount mailAccount = new MailAccount();
        // The callback keeps this task, so the credentials stay reachable until the login result
        // arrives.
        mailAccount.login(username, password, new ServerLoginCallback(this));
    }
}
