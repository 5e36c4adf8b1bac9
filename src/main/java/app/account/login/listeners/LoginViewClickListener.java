/*
 * Dispatches clicks on the password login screen to LoginActivity by view id. The ids cover back,
 * the title bar right action, clearing the account, forgotten password, login, sign-up, phone
 * login and switching login mode. Every click is bracketed by NBSActionInstrumentation enter and
 * exit calls, and CommonUtils.isFastClick throttles rapid repeats before any branch runs.
 */
package app.account.login.listeners;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.study.account.LoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.keyboard.KeyboardUtils;

@NBSInstrumented
public class LoginViewClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginViewClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (CommonUtils.isFastClick()) {
            // Exit is called on this early return too, so each enter has a matching exit.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_left) {
            activity.onBackPressed();
        } else if (id == R.id.tv_right) {
            LoginActivity.handleRightClick(activity);
        } else if (id == R.id.iv_clear_account) {
            // After the account field is cleared, it is marked as editing and focused, but the
            // keyboard is hidden. The field is ready for input without the soft keyboard covering
            // the screen.
            LoginActivity.getAccountEdit(activity).setText("");
            LoginActivity.setEditing(activity, true);
            LoginActivity.getAccountEdit(activity).requestFocus();
            KeyboardUtils.hideKeyboard(LoginActivity.getAccountEdit(activity));
        } else if (id == R.id.tv_forget_password) {
            LoginActivity.forgetPassword(activity);
        } else if (id == R.id.btn_login) {
            LoginActivity.login(activity);
        } else if (id == R.id.tv_sign_up) {
            LoginActivity.signUp(activity);
        } else if (id == R.id.tv_login_by_phone) {
            LoginActivity.loginByPhone(activity);
        } else if (id == R.id.tv_login_by) {
            LoginActivity.switchLoginMode(activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
