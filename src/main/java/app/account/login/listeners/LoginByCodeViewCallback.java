/*
 * Reflects account login events on the code-login screen. The loading view is shown on logout and
 * hidden on success or error, and errors are toasted. A non-blank login message is saved through
 * LoginNavigator as the account of a new LoginRecord, and a login URL is passed with its fid to
 * BindHelper.
 */
package app.account.login.listeners;

import android.view.View;

import com.elnoren.mobile.study.account.LoginByCodeActivity;
import com.elnoren.mobile.study.account.LoginRecord;

import app.account.AccountListener;
import core.util.CheckUtils;
import ui.widget.ToastUtils2;

public class LoginByCodeViewCallback implements AccountListener {
    public final LoginByCodeActivity activity;

    public LoginByCodeViewCallback(LoginByCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess() {
        // Unlike LoginViewCallback, success here only hides the loading view and leaves the
        // activity open.
        LoginByCodeActivity.getLoadingView(activity).setVisibility(View.GONE);
    }

    @Override
    public void onLogout() {
        LoginByCodeActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoginError(String msg) {
        LoginByCodeActivity.getLoadingView(activity).setVisibility(View.GONE);
        ToastUtils2.showToast(activity, msg);
    }

    @Override
    public void onLoginMessage(String msg) {
        // Null or blank messages are skipped, so no record with an empty account is saved.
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
