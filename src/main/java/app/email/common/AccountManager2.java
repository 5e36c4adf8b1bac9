/*
 * Holds the mail account in use as static state (context, credentials, server settings) and
 * mirrors it into shared preferences and the AppConstants globals. A sign-in calls saveCredentials
 * and then refresh. An account switch calls setServerInfo and then save. Both paths commit
 * sp_userName, sp_uid and the folder names, then rebuild AppConstants.currentUser. A context must
 * be set first, through setContext, init or bindAccount, because prefs() needs it.
 */
package app.email.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnoren.email.bean.AccountBind;
import com.elnoren.email.bean.ServerInfo;
import com.elnoren.email.bean.User;
import com.elnoren.mobile.R;

import app.email.core.cover.AppConstants;
import app.email.dao.AccountDao;
import app.email.dao.ServerDao;

/**
 * The mail account in use, kept after a successful sign-in: its login name and uid go to the
 * "spConfigInfo" preferences (sp_userName, sp_uid, the folder names) that the mail screens read, and the account
 * is bound to the signed-in study account.
 */
public class AccountManager2 {

    private static final String PREFS = "spConfigInfo";

    /**
     * Holds the application context, not the caller's, so this static field does not keep any
     * single screen alive.
     */
    private static Context context;
    private static String userName;
    private static String password;
    private static ServerInfo serverInfo;

    /** Takes the stored account as the one in use. */
    public static void init(Context context) {
        setContext(context);
        String stored = prefs().getString("sp_userName", "");
        // An empty stored name means no account, so CURRENT_ACCOUNT becomes null and
        // setCurrentUser clears currentUser. Otherwise the user is built with whatever password
        // and serverInfo are already held, which are null in a fresh process.
        AppConstants.CURRENT_ACCOUNT = stored.length() == 0 ? null : stored;
        setCurrentUser(AppConstants.CURRENT_ACCOUNT);
    }

    /** Forgets the account in use (before a new sign-in is taken). */
    public static void reset() {
        // Clears memory only; sp_userName stays in the preferences, so a later init brings the
        // account back.
        userName = null;
        password = null;
        serverInfo = null;
        AppConstants.CURRENT_ACCOUNT = null;
        AppConstants.currentUser = null;
    }

    public static void setContext(Context context) {
        // context must be non-null here.
        AccountManager2.context = context.getApplicationContext();
    }

    /** The credentials that signed in; refresh makes them the account in use. */
    public static void saveCredentials(String userName, String password) {
        AccountManager2.userName = userName;
        AccountManager2.password = password;
    }

    public static void refresh() {
        // Without an earlier saveCredentials call, or before any context is set, refresh does
        // nothing.
        if (context == null || userName == null) {
            return;
        }
        // The servers typed in the server settings for this account are the ones it keeps.
        for (ServerInfo typed : new ServerInfo[]{AppConstants.receiveServerInfo, AppConstants.sendServerInfo}) {
            // A typed server whose login name differs from userName is not stored.
            if (typed != null && userName.equals(typed.getLoginName())) {
                new ServerDao(context).updateServer(typed);
            }
        }
        // The account's uid keeps its folders and mails apart from another account's.
        ServerInfo stored = new ServerDao(context).getServer(userName);
        serverInfo = stored;
        // When no server is stored for the name, stored is null and sp_uid is written as 0. commit
        // writes synchronously, so the next prefs() read sees these values.
        withFolderNames(prefs().edit()).putString("sp_userName", userName).putInt("sp_uid", stored == null ? 0 : stored.getUid()).commit();
        AppConstants.CURRENT_ACCOUNT = userName;
        setCurrentUser(userName);
    }

    public static void setServerInfo(ServerInfo info) {
        serverInfo = info;
        // A null info clears serverInfo but keeps the earlier userName and password.
        if (info != null) {
            userName = info.getLoginName();
            password = info.getPassword();
        }
    }

    /**
     * The IMAP server settings of an address alone: the server of its domain ("imap." + domain),
     * over SSL on port 993.
     */
    public static ServerInfo buildConfig(String userName, String password) {
        ServerInfo info = new ServerInfo();
        info.setLoginName(userName);
        info.setPassword(password);
        int at = userName == null ? -1 : userName.lastIndexOf('@');
        info.setServerName(at < 0 ? userName : "imap." + userName.substring(at + 1));
        info.setPort(993);
        info.setConnectionType(MailAccount.CONNECTION_SSL);
        info.setProtocol("imap");
        return info;
    }

    /** Stores the server settings of the account switched to and makes it the one in use. */
    public static void save() {
        // Needs serverInfo from setServerInfo; after a refresh that found no stored server, it
        // stays null and save does nothing.
        if (context == null || serverInfo == null) {
            return;
        }
        new ServerDao(context).updateServer(serverInfo);
        // Unlike refresh, this takes the uid from serverInfo itself, with no 0 fallback.
        withFolderNames(prefs().edit()).putString("sp_userName", serverInfo.getLoginName())
                .putInt("sp_uid", serverInfo.getUid()).commit();
        AppConstants.CURRENT_ACCOUNT = serverInfo.getLoginName();
        setCurrentUser(serverInfo.getLoginName());
    }

    /**
     * The folder names the mail screens read: the inbox (polled and listed), and the names of its starred and unread
     * views, which the lists show by filtering the inbox.
     */
    private static SharedPreferences.Editor withFolderNames(SharedPreferences.Editor editor) {
        // Uses the static context, so it is only called after the callers have checked that it is
        // set.
        return editor.putString("sp_inbox_folder_name", AppConstants.FOLDER_INBOX)
                .putString("sp_star_folder_name", context.getString(R.string.starbox))
                .putString("sp_no_read_folder_name", context.getString(R.string.no_read_box));
    }

    /** The account in use as a user of the mail screens (AppConstants.currentUser). */
    private static void setCurrentUser(String loginName) {
        if (loginName == null) {
            AppConstants.currentUser = null;
            return;
        }
        User user = new User();
        user.setLoginName(loginName);
        // password and serverInfo come from the statics, so they must be set before this call;
        // after reset they are null.
        user.setPassword(password);
        user.setIMAPInfo(serverInfo);
        AppConstants.currentUser = user;
    }

    /** Binds the account in use to the signed-in study account, as the current one. */
    public static void bindAccount(Context context) {
        setContext(context);
        SharedPreferences prefs = prefs();
        AccountBind bind = new AccountBind();
        // Reads the values that refresh or save last committed; when there are none, uid 0 and an
        // empty login name are bound.
        bind.setUid(prefs.getInt("sp_uid", 0));
        bind.setStudyUid(SessionManager.getInstance().getStudyUid(context));
        bind.setLoginName(prefs.getString("sp_userName", ""));
        bind.setCurrent(1);
        new AccountDao(context).saveBind(bind);
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
