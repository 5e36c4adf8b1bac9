/*
 * Supplies the AppRuntime back-navigation check for the code-login screen. It asks the shared
 * AccountManager singleton whether a login is in progress, and allows back only while one is.
 */
package app.account.login.listeners;

import com.elnoren.mobile.study.account.LoginByCodeActivity;
import com.elnoren.study.account.AccountManager;

import app.activity.AppRuntime;

public class LoginByCodeNavigationGuard implements AppRuntime {
    public final LoginByCodeActivity activity;

    public LoginByCodeNavigationGuard(LoginByCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isBackAllowed() {
        return AccountManager.getInstance().isLoggingIn();
    }
}
