package app.email.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import app.email.common.AccountManager2;
import app.email.common.AppLogger;
import app.email.common.MailAccount;
import app.email.common.PreferenceStore;
import app.email.common.SessionManager;
import app.email.core.cover.AppConstants;
import app.email.dao.AccountDao;

import com.elnoren.email.bean.AccountBind;
import com.elnoren.email.enums.Account;

import javax.mail.Session;

/**
 * Loader that builds a mail Session from the username and password and stores it in
 * AppConstants.mailSession. Any failure is logged, and null is returned.
 */
public class BindAccountLoader extends AsyncTaskLoader<Session> {

    public String userName, password;
    public boolean bindAccount;
    public MailAccount sessionFactory = new MailAccount();
    public BindListener listener;

    public BindAccountLoader(Context context, String userName, String password, boolean bindAccount) {
        super(context);
        this.userName = userName;
        this.password = password;
        this.bindAccount = bindAccount;
    }

    /**
     * Builds a binding from stored preferences (uid, login name) and the helper's studyUid, then
     * passes it to saveBind. The binding is marked with Account.CURRENT's default value.
     */
    private void saveAccountBinding() {
        PreferenceStore store = new PreferenceStore(getContext(), "spConfigInfo");
        AccountDao dao = new AccountDao(getContext());
        AccountBind bind = new AccountBind();
        bind.setCurrent(Account.CURRENT.getDefaultValue());
        bind.setUid(store.getInt("sp_uid"));
        bind.setStudyUid(SessionManager.getInstance().getStudyUid(getContext()));
        bind.setLoginName(store.getString("sp_userName"));
        dao.saveBind(bind);

    }

    @Override
    public void onStartLoading() {
        super.onStartLoading();
        // Loads on every start, with no cached result, so each start opens a new session.
        forceLoad();
    }

    @Override
    public void onStopLoading() {
        super.onStopLoading();
        cancelLoad();
    }

    @Override
    public Session loadInBackground() {
        try {
            // The static field is overwritten before any check. If createSession throws, the steps
            // below are skipped and null is returned.
            AppConstants.mailSession = sessionFactory.createSession(AccountManager2.buildConfig(userName, password));
            AccountManager2.saveCredentials(userName, password);
            AccountManager2.refresh();
            // Binding, attaching storage and registering the session with SessionManager happen
            // only when a session was created.
            if (AppConstants.mailSession != null) {
                if (bindAccount) {
                    saveAccountBinding();
                }
                AccountManager2.bindAccount(getContext());
                SessionManager.getInstance().setSession(AppConstants.mailSession);
            }
        } catch (Exception e) {
            AppLogger.error("BindAccountLoader.java", Log.getStackTraceString(e));
            return null;
        }
        return AppConstants.mailSession;
    }

    public void setListener(BindListener listener) {
        this.listener = listener;
    }

    public interface BindListener {
        void onBound();
    }
}
