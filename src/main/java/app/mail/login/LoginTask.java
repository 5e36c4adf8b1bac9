package app.mail.login;

import android.content.Context;

import app.email.common.MailAccount;

import com.elnoren.email.bean.ServerInfo;

/**
 * Background job that refreshes cached recipients and then logs in with the stored server
 * credentials.
 */
public class LoginTask implements Runnable {
    public final EmailAccountHelper owner;
    public final Context context;
    public final ServerInfo serverInfo;
    public final String email;

    public LoginTask(EmailAccountHelper owner, Context context, ServerInfo serverInfo, String email) {
        this.owner = owner;
        this.context = context;
        this.serverInfo = serverInfo;
        this.email = email;
    }

    @Override
    public void run() {
        // Recipients are fetched before login starts, so the cache is refreshed even when login
        // fails.
        RecipientCache.getInstance().fetchRecipients(context);
        // serverInfo comes from ServerDao lookup; a null result throws here on the background
        // thread.
        new MailAccount().login(serverInfo.getLoginName(), serverInfo.getPassword(),
                                new LoginResultListener(this));
    }
}
