/*
 * Login event listener for LoginByCodeActivity that overrides only onCancel and finishes that
 * activity when login is cancelled. Other events keep the NoOpLoginEvents behaviour.
 */
package app.account.login.listeners;

import com.elnoren.mobile.study.account.LoginByCodeActivity;

import app.account.NoOpLoginEvents;

/**
 * LoginByCodeActivity 的登录回调：处理登录取消事件。
 */
public class LoginByCodeActivityFinisher extends NoOpLoginEvents {
    public final LoginByCodeActivity activity;

    public LoginByCodeActivityFinisher(LoginByCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
