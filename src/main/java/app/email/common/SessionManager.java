package app.email.common;

import android.content.Context;

import com.elnoren.study.account.AccountManager;

import javax.mail.Session;

/**
 * Holds the mail session of the signed-in mail account for the whole app, and names the study
 * account that mail accounts are bound to.
 */
public class SessionManager {

    private static volatile SessionManager instance;

    private volatile Session session;

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }

    /**
     * The uid of the signed-in study account, the key under which mail accounts are bound.
     */
    public String getStudyUid(Context context) {
        return AccountManager.getInstance().getCurrentAccount().getUid();
    }
}
