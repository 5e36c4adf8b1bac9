/*
 * Login event listener for LoginActivity that overrides only onCancel and finishes the activity
 * when login is cancelled. Other events keep the NoOpLoginEvents behaviour.
 */
package app.account.login.listeners;

import com.elnoren.mobile.study.account.LoginActivity;

import app.account.NoOpLoginEvents;

/**
 * LoginActivity 的登录回调：处理登录取消事件。
 */
public class LoginActivityFinisher extends NoOpLoginEvents {
    public final LoginActivity activity;

    public LoginActivityFinisher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
