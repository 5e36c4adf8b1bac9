/*
 * Opens the screen for logging in with another phone. If the account is already verified, it shows
 * a toast saying the user is already logged in instead.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;

import com.elnoren.mobile.study.account.OtherLoginActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.ui.WebClient;

import app.readsubject.TargetNames;
import ui.widget.ToastUtils2;

/**
 * h5其它手机登录
 */
@TargetNames(name = "CLIENT_OTHERS_LOGIN")
public class OtherLoginHandler extends BaseHandler {
    public OtherLoginHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    private void launchOtherLogin() {
        Intent intent = new Intent(getActivity(), OtherLoginActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void execute(String json) {
        // The JSON argument is ignored; the outcome depends only on the account state.
        if (AccountManager.getInstance().isAccountVerified()) {
            ToastUtils2.showToast(getActivity(),"你当前已经登陆");
            return;
        }
        launchOtherLogin();
    }
}
