/*
 * Reflects account login events on the password login screen. The loading view is shown on logout
 * and hidden on success or error, and errors are toasted. A non-blank login message is saved
 * through LoginNavigator as the account of a LoginRecord, and a login URL is passed with its fid
 * to BindHelper.
 */
package app.account.login.listeners;

import android.view.View;

import com.elnoren.mobile.study.account.LoginActivity;
import com.elnoren.mobile.study.account.LoginRecord;

import app.account.AccountListener;
import core.util.CheckUtils;
import ui.widget.ToastUtils2;

public class LoginViewCallback implements AccountListener {
    public final LoginActivity activity;

    public LoginViewCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess() {
        LoginActivity.getLoadingView(activity).setVisibility(View.GONE);
        // The loading view is hidden first, and then the login screen closes once login succeeds.
        activity.finish();
    }

    @Override
    public void onLogout() {
        LoginActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoginError(String msg) {
        LoginActivity.getLoadingView(activity).setVisibility(View.GONE);
        ToastUtils2.showToast(activity, msg);
    }

    @Override
    public void onLoginMessage(String msg) {
        // Null or blank messages are ignored, so no empty account record is stored.
        if (CheckUtils.isNotBlank(msg)) {
            LoginRecord r = new LoginRecord();
            r.setAccount(msg);
            LoginNavigator.saveRecord(activity, r);
        }
    }

    @Override
    public void onLoginUrl(String url, String fid) {
        BindHelper.bind(activity, url, fid);
    }
}
