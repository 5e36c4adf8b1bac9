/*
 * Code login screen, opened from LoginActivity with an optional "phone" extra. One
 * LoginByCodeClickListener handles every tap and calls the static methods. requestCode asks
 * AccountManager for a code and starts the countdown, and login sends the phone, country code and
 * code. The countdown posts its steps on the shared handler, which onDestroy empties. The country
 * code starts at LoginActivity's default and changes only through a result for
 * REQUEST_NATIONAL_CODE.
 */
package com.elnoren.mobile.study.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.account.login.listeners.CountdownTask;
import app.account.login.listeners.LoginByCodeActivityFinisher;
import app.account.login.listeners.LoginByCodeClickListener;
import app.account.login.listeners.LoginByCodeNavigationGuard;
import app.account.login.listeners.LoginByCodeRequestCallback;
import app.account.login.listeners.LoginByCodeViewCallback;
import app.activity.AppRuntime;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

import core.util.CheckUtils;
import ui.widget.ToastUtils2;

/**
 * Login with a phone number and a code sent to it by SMS; a new number is registered on its first
 * login. The code can be asked for again once the countdown has run out.
 */
public class LoginByCodeActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult uses to recognise the national code picker's result.
     */
    public static final int REQUEST_NATIONAL_CODE = 39321;
    /**
     * Seconds before another code can be requested.
     */
    public static final int COUNTDOWN_SECONDS = 60;

    public EditText accountEdit;
    public EditText codeEdit;
    public TextView requestCodeView;
    public TextView nationalCodeView;
    public View loadingView;
    /**
     * Created along with the activity, so it runs on the main thread; every countdown step is
     * posted here.
     */
    public Handler handler = new Handler();
    /**
     * Sent with both the code request and the login, and shown as "+" followed by the code.
     */
    public String countryCode = LoginActivity.DEFAULT_COUNTRY_CODE;
    public AppRuntime navigationGuard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_code);
        accountEdit = (EditText) findViewById(R.id.et_account);
        codeEdit = (EditText) findViewById(R.id.et_code);
        requestCodeView = (TextView) findViewById(R.id.tv_request_code);
        nationalCodeView = (TextView) findViewById(R.id.tv_national_code);
        loadingView = findViewById(R.id.pb_login_loading);

        LoginByCodeClickListener clickListener = new LoginByCodeClickListener(this);
        findViewById(R.id.tv_left).setOnClickListener(clickListener);
        findViewById(R.id.iv_clear_account).setOnClickListener(clickListener);
        requestCodeView.setOnClickListener(clickListener);
        findViewById(R.id.btn_login).setOnClickListener(clickListener);
        nationalCodeView.setOnClickListener(clickListener);

        navigationGuard = new LoginByCodeNavigationGuard(this);
        // Registers LoginByCodeActivityFinisher with AccountManager for this activity.
        AccountManager.getInstance().addListener(this, new LoginByCodeActivityFinisher(this));

        String phone = getIntent().getStringExtra("phone");
        if (CheckUtils.isNotBlank(phone)) {
            accountEdit.setText(phone);
        }
        // Shows the default, for example "+86", until a picker result replaces it.
        nationalCodeView.setText("+" + countryCode);
    }

    @Override
    protected void onDestroy() {
        // Removes every pending countdown step, so none of them runs against a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (navigationGuard.isBackAllowed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request that carries data is used; a cancelled pick keeps the
        // current code.
        if (requestCode == REQUEST_NATIONAL_CODE && resultCode == Activity.RESULT_OK && data != null) {
            NationalCode nationalCode = data.getParcelableExtra("nationalCode");
            if (nationalCode != null) {
                // The new code applies to the next code request and login; a code that was already
                // requested is not asked for again.
                countryCode = nationalCode.getCode();
                nationalCodeView.setText("+" + countryCode);
            }
        }
    }

    public static EditText getAccountEdit(LoginByCodeActivity activity) {
        return activity.accountEdit;
    }

    public static View getLoadingView(LoginByCodeActivity activity) {
        return activity.loadingView;
    }

    public static Handler getHandler(LoginByCodeActivity activity) {
        return activity.handler;
    }

    public static void requestCode(LoginByCodeActivity activity) {
        String phone = activity.accountEdit.getText().toString().trim();
        // A blank number stops here, before any request is sent or countdown started.
        if (CheckUtils.isBlank(phone)) {
            ToastUtils2.showToast(activity, activity.getString(R.string.login_hint_phone));
            return;
        }
        AccountManager.getInstance().refresh(activity, phone, activity.countryCode,
                new LoginByCodeRequestCallback(activity));
        // The countdown starts as soon as the request is sent, without waiting for
        // LoginByCodeRequestCallback, so the button is locked even if the request fails.
        countDown(activity, COUNTDOWN_SECONDS);
    }

    /**
     * Shows the seconds left on the request button and steps once a second; at 0 the code can be
     * requested again.
     */
    public static void countDown(LoginByCodeActivity activity, int seconds) {
        // A count of 0 or less ends the countdown: the button is enabled again and gets its normal
        // text back.
        if (seconds <= 0) {
            activity.requestCodeView.setEnabled(true);
            activity.requestCodeView.setText(R.string.login_request_code);
            return;
        }
        // The button stays disabled while counting, so no second code can be requested before the
        // time runs out; for example, with 60 it shows the countdown text for 60, and the next
        // step is posted 1000 ms later.
        activity.requestCodeView.setEnabled(false);
        activity.requestCodeView.setText(activity.getString(R.string.login_request_code_countdown, seconds));
        // CountdownTask receives the current count, and because the handler runs on the main
        // thread, each step may update the button.
        activity.handler.postDelayed(new CountdownTask(activity, seconds), 1000);
    }

    public static void login(LoginByCodeActivity activity) {
        String phone = activity.accountEdit.getText().toString().trim();
        String code = activity.codeEdit.getText().toString().trim();
        if (CheckUtils.isBlank(phone)) {
            ToastUtils2.showToast(activity, activity.getString(R.string.login_hint_phone));
            return;
        }
        if (CheckUtils.isBlank(code)) {
            ToastUtils2.showToast(activity, activity.getString(R.string.login_hint_code));
            return;
        }
        // The number and the code go to AccountManager.login, and the outcome arrives in
        // LoginByCodeViewCallback.
        AccountManager.getInstance().login(activity, phone, activity.countryCode, code,
                new LoginByCodeViewCallback(activity));
    }
}
