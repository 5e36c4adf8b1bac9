/*
 * Task that runs the user-name completeness check for the tab activity when executed, passing true
 * as the second argument.
 */
package app.clearcache.ui;

import app.account.verify.UserNameGuard;

import com.elnoren.mobile.main.ui.MainTabActivity;

/**
 * 执行用户名检查的任务
 */
public class LoginCheckRunnable implements Runnable {

    public final MainTabActivity activity;

    public LoginCheckRunnable(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!UserNameGuard.checkUserNameComplete(activity, true)) {

        }
    }
}
