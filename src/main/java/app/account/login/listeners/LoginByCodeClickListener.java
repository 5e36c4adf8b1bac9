/*
 * Routes clicks on the code-login screen to LoginByCodeActivity actions chosen by view id: going
 * back, clearing the account field, requesting a verification code, logging in, or opening
 * national code selection for a result. Each click is wrapped in NBSActionInstrumentation enter
 * and exit calls, and CommonUtils.isFastClick drops rapid repeats before any action runs.
 */
package app.account.login.listeners;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.study.account.LoginByCodeActivity;
import com.elnoren.mobile.study.account.NationalCodeActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LoginByCodeClickListener implements View.OnClickListener {
    public final LoginByCodeActivity activity;

    public LoginByCodeClickListener(LoginByCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (CommonUtils.isFastClick()) {
            // Exit is also called on this early return, so every enter stays paired with an exit.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();
        // Ids that match no branch do nothing but still reach the exit call.
        if (id == R.id.tv_left) {
            activity.onBackPressed();
        } else if (id == R.id.iv_clear_account) {
            LoginByCodeActivity.getAccountEdit(activity).setText("");
        } else if (id == R.id.tv_request_code) {
            LoginByCodeActivity.requestCode(activity);
        } else if (id == R.id.btn_login) {
            LoginByCodeActivity.login(activity);
        } else if (id == R.id.tv_national_code) {
            NationalCodeActivity.startForResult(activity, 39321);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
