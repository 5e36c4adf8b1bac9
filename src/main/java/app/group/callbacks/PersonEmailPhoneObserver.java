/*
 * Reacts to a ReponseResult from the phone/email edit screen. It first hides the loading view,
 * then routes success by the request type given at construction, or shows a toast on failure.
 */
package app.group.callbacks;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.login.personalInfo.PersonEmailPhoneEditActivity;
import com.elnoren.mobile.login.personalInfo.ReponseResult;

public class PersonEmailPhoneObserver implements Observer<ReponseResult> {
    public final PersonEmailPhoneEditActivity activity;
    public final int type;

    public PersonEmailPhoneObserver(PersonEmailPhoneEditActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onChanged(@Nullable ReponseResult rs) {
        // The loading view is hidden before branching, so the spinner clears whether the request
        // succeeded or failed.
        PersonEmailPhoneEditActivity.getLoadingView(activity).setVisibility(View.GONE);
        // A result of 1 means success. Type 1 goes to onVerifySuccess, types 2 and 3 go to
        // onSubmitSuccess, and any other type does nothing further.
        if (rs.getResult() == 1) {
            if (this.type == 1) {
                PersonEmailPhoneEditActivity.onVerifySuccess(activity);
            } else if (this.type == 2 || this.type == 3) {
                PersonEmailPhoneEditActivity.onSubmitSuccess(activity);
            }
        } else {
            String errMsg = rs.getErrorMsg();
            // A missing or empty server message is replaced by a generic retry message, so the
            // toast never shows blank text.
            if (StringUtils3.isEmpty(errMsg)) {
                errMsg = "失败了，稍后重试吧";
            }
            ToastUtils2.showText(PersonEmailPhoneEditActivity.getHostActivity(activity), errMsg);
        }
    }
}
