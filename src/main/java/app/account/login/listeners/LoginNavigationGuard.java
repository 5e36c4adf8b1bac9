/*
 * Back-navigation policy for the password login screen that always permits going back, whatever
 * the login state.
 */
package app.account.login.listeners;

import com.elnoren.mobile.study.account.LoginActivity;

import app.activity.AppRuntime;

public class LoginNavigationGuard implements AppRuntime {
    public final LoginActivity activity;

    public LoginNavigationGuard(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isBackAllowed() {
        return true;
    }
}
