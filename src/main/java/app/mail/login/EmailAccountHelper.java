package app.mail.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.email.common.AppLogger;
import app.email.common.BackgroundExecutor;
import app.email.common.FailedQueueUploader;
import app.email.common.PollScheduler;
import app.email.core.cover.AppConstants;
import app.email.dao.AccountDao;
import app.email.dao.ServerDao;

import com.elnoren.email.bean.ServerInfo;

/**
 * Singleton that runs background mail login and forwards account storage to the installed
 * callback.
 */
public class EmailAccountHelper {
    public MailCallback callback;
    public static final String TAG = "StudyAccountHelper.class";

    public EmailAccountHelper(LoginTask task) {
        this();
    }

    private static class SingletonHolder {
        public static EmailAccountHelper instance = new EmailAccountHelper(null);

        public static EmailAccountHelper getInstance() {
            return instance;
        }
    }

    public static EmailAccountHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    public EmailAccountHelper() {}

    public void onLoginResult(final Context context, final String account) {
    }

    public void onLogout(final Context context) {
    }

    /**
     * 未登录时用保存的邮箱账号在后台自动登录
     */
    private void autoLogin(Context context, String account) {
        try {
            // Login is attempted only while no global mail session exists.
            if (AppConstants.mailSession == null) {
                AppLogger.log(TAG, "执行邮箱自动登录");
                // An empty token for the account means no login task is queued.
                final String email = new AccountDao(context).getToken(account);
                if (!TextUtils.isEmpty(email)) {
                    final ServerInfo serverInfo = lookupServerInfo(context, email);
                    // Login runs asynchronously; the steps below do not wait for its result.
                    BackgroundExecutor.execute(new LoginTask(this, context, serverInfo, email));
                }
            }
            // Runs whether or not a login was queued, including when a session already exists.
            clearLocalData(context);
            initLocalState(context);
        } catch (Exception e) {
            AppLogger.log(TAG, "Email Auto Login Failed"
                        + Log.getStackTraceString(e));
        }
    }

    private void initLocalState(Context context) {
        PollScheduler helper = new PollScheduler(context);
        helper.start();
    }

    private void clearLocalData(Context context) {
        final FailedQueueUploader helper = new FailedQueueUploader(context);
        helper.start();
    }

    /**
     * @param context  context
     * @param email  email
     */
    public void saveAccount(Context context, String email) {
        // Without a callback the account is not saved.
        if (null != callback) {
            callback.saveAccount(context, email);
        }
    }

    /**
     * @return account
     */
    public String getAccountName(Context context) {
        // Returns null when no callback is installed.
        String account = null;
        if (null != callback) {
            account = callback.getAccountName(context);
        }
        return account;
    }

    private ServerInfo lookupServerInfo(Context context, String account) {
        return new ServerDao(context).getServer(account);
    }

    public void setCallback(MailCallback callback) {
        this.callback = callback;
    }
}
