/*
 * Makes sure the current account's folder, named by its puid under AppPaths.usersDir, exists, then
 * calls owner.initReader. With no account, or once AccountManager reports a logout, it returns
 * before either step.
 */
package app.api.urls;

import android.content.Context;

import app.study.config.AppPaths;

import com.elnoren.mobile.AppApplication;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import java.io.File;

/**
 * Runs on a background thread after a login: makes the signed-in user's folder under the users
 * folder and hands the reader the new user.
 */
public class UserDataRefreshTask implements Runnable {
    public final AppApplication owner;
    public final Context context;

    public UserDataRefreshTask(AppApplication app, Context context) {
        this.owner = app;
        this.context = context;
    }

    @Override
    public void run() {
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account == null || AccountManager.getInstance().isLoggedOut()) {
            return;
        }
        File userDir = new File(AppPaths.usersDir, account.getPuid());
        // mkdirs runs only when the folder is missing; if it fails, the failure is logged and
        // initReader still runs.
        if (!userDir.exists() && !userDir.mkdirs()) {
            AppLogger.getInstance().log("cannot create user folder " + userDir.getAbsolutePath());
        }
        owner.initReader();
    }
}
