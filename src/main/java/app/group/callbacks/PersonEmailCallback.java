/*
 * Drives the get-code button of the phone and email edit screen through a code request. The button
 * is disabled when the request starts and enabled again on error, with the error message shown. On
 * success the code helper is told a code was sent for the current input, and the server message is
 * shown.
 */
package app.group.callbacks;

import com.elnoren.mobile.login.personalInfo.PersonEmailPhoneEditActivity;

import app.account.CodeRequestListener;
import app.common.util.ToastUtils2;

/**
 * 短信发送回调
 */
public class PersonEmailCallback implements CodeRequestListener {
    public final PersonEmailPhoneEditActivity activity;

    public PersonEmailCallback(PersonEmailPhoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStart() {
        PersonEmailPhoneEditActivity.setGetCodeEnabled(activity, false);
    }

    @Override
    public void onError(String msg) {
        // Enabling the button again lets the user retry after a failed request.
        PersonEmailPhoneEditActivity.setGetCodeEnabled(activity, true);
        ToastUtils2.showText(PersonEmailPhoneEditActivity.getActivityContext(activity), msg);
    }

    @Override
    public void onSuccess(String msg) {
        // The button is not enabled again here; the code helper receives the input value and mode
        // 1.
        PersonEmailPhoneEditActivity.getCodeHelper(activity).onCodeSent(PersonEmailPhoneEditActivity.getInputValue(activity), 1);
        ToastUtils2.showText(PersonEmailPhoneEditActivity.getActivityContext(activity), msg);
    }
}
