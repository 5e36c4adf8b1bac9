/*
 * Receives verification code request results for LoginByCodeActivity and shows the given message
 * as a toast on both success and error. The start of a request gives no feedback.
 */
package app.account.login.listeners;

import com.elnoren.mobile.study.account.LoginByCodeActivity;

import app.account.CodeRequestListener;
import ui.widget.ToastUtils2;

public class LoginByCodeRequestCallback implements CodeRequestListener {
    public final LoginByCodeActivity activity;

    public LoginByCodeRequestCallback(LoginByCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onError(String msg) {
        ToastUtils2.showToast(activity, msg);
    }

    @Override
    public void onSuccess(String msg) {
        ToastUtils2.showToast(activity, msg);
    }
}
