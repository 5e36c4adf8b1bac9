/*
 * Password login screen. onCreate sends every tap to one LoginViewClickListener and both fields to
 * one LoginTouchListener, and these call back through the static methods. It also registers
 * LoginActivityFinisher with AccountManager, restores the last saved account and applies the
 * current mode. The unitMode flag decides the input type, the hints, the country code that is sent
 * and whether the account is passed on to LoginByCodeActivity. login() checks the input, saves the
 * account as the last record and hands the rest to AccountManager with a LoginViewCallback.
 */
package com.elnoren.mobile.study.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.account.login.listeners.LoginActivityFinisher;
import app.account.login.listeners.LoginNavigationGuard;
import app.account.login.listeners.LoginNavigator;
import app.account.login.listeners.LoginTouchListener;
import app.account.login.listeners.LoginViewCallback;
import app.account.login.listeners.LoginViewClickListener;
import app.activity.AppRuntime;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

import core.util.CheckUtils;
import ui.widget.ToastUtils2;

/**
 * Login with an account and a password. The account is a phone number, or a unit account when the
 * user switches the login mode; a successful login closes the screen.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Country code sent with phone accounts; LoginByCodeActivity also starts from it.
     */
    public static final String DEFAULT_COUNTRY_CODE = "86";

    public EditText accountEdit;
    public EditText passwordEdit;
    public View loadingView;
    public TextView loginByView;
    /**
     * Set to false when a login starts, and changed from outside through setEditing.
     */
    public boolean editing;
    public boolean unitMode;
    public AppRuntime navigationGuard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        accountEdit = (EditText) findViewById(R.id.et_account);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        loadingView = findViewById(R.id.pb_login_loading);
        loginByView = (TextView) findViewById(R.id.tv_login_by);

        LoginViewClickListener clickListener = new LoginViewClickListener(this);
        findViewById(R.id.tv_left).setOnClickListener(clickListener);
        findViewById(R.id.tv_right).setOnClickListener(clickListener);
        findViewById(R.id.iv_clear_account).setOnClickListener(clickListener);
        findViewById(R.id.tv_forget_password).setOnClickListener(clickListener);
        findViewById(R.id.btn_login).setOnClickListener(clickListener);
        findViewById(R.id.tv_sign_up).setOnClickListener(clickListener);
        findViewById(R.id.tv_login_by_phone).setOnClickListener(clickListener);
        loginByView.setOnClickListener(clickListener);

        LoginTouchListener touchListener = new LoginTouchListener(this);
        accountEdit.setOnTouchListener(touchListener);
        passwordEdit.setOnTouchListener(touchListener);

        // onBackPressed asks this guard whether back may close the screen.
        navigationGuard = new LoginNavigationGuard(this);
        // Registered with this activity as the owner, so AccountManager can notify the
        // LoginActivityFinisher.
        AccountManager.getInstance().addListener(this, new LoginActivityFinisher(this));

        LoginRecord record = LoginNavigator.getLastRecord(this);
        // Only a non-blank saved account is restored; otherwise the field stays empty.
        if (record != null && CheckUtils.isNotBlank(record.getAccount())) {
            accountEdit.setText(record.getAccount());
        }
        // Runs after the text is restored; unitMode starts out false, so a new screen always opens
        // in phone mode.
        updateLoginMode();
    }

    @Override
    public void onBackPressed() {
        // When the guard refuses, the press is swallowed and the screen stays open.
        if (navigationGuard.isBackAllowed()) {
            super.onBackPressed();
        }
    }

    public static EditText getAccountEdit(LoginActivity activity) {
        return activity.accountEdit;
    }

    public static EditText getPasswordEdit(LoginActivity activity) {
        return activity.passwordEdit;
    }

    public static View getLoadingView(LoginActivity activity) {
        return activity.loadingView;
    }

    public static void setEditing(LoginActivity activity, boolean editing) {
        activity.editing = editing;
    }

    public static void handleRightClick(LoginActivity activity) {
        // The right button, forgotten password, sign-up and phone login all open the same
        // code-login screen.
        activity.openLoginByCode();
    }

    public static void forgetPassword(LoginActivity activity) {
        activity.openLoginByCode();
    }

    public static void signUp(LoginActivity activity) {
        activity.openLoginByCode();
    }

    public static void loginByPhone(LoginActivity activity) {
        activity.openLoginByCode();
    }

    public static void login(LoginActivity activity) {
        activity.login();
    }

    public static void switchLoginMode(LoginActivity activity) {
        activity.unitMode = !activity.unitMode;
        // The account is cleared because phone numbers and unit accounts cannot stand in for each
        // other; for example, switching to unit mode drops a typed number.
        activity.accountEdit.setText("");
        activity.updateLoginMode();
    }

    private void updateLoginMode() {
        if (unitMode) {
            // Unit accounts use plain text input; phone mode uses the phone keypad.
            accountEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            accountEdit.setHint(R.string.login_hint_unit_account);
            loginByView.setText(R.string.login_by_phone_account);
        } else {
            accountEdit.setInputType(InputType.TYPE_CLASS_PHONE);
            accountEdit.setHint(R.string.login_hint_phone);
            loginByView.setText(R.string.login_by_unit_account);
        }
    }

    /**
     * Phone-code login also registers a new phone number, so forgetting the password, signing up
     * and logging in by phone all go there.
     */
    private void openLoginByCode() {
        Intent intent = new Intent(this, LoginByCodeActivity.class);
        String account = accountEdit.getText().toString().trim();
        // The phone extra is filled in only in phone mode, so a unit account is never offered as a
        // phone number.
        if (!unitMode && CheckUtils.isNotBlank(account)) {
            intent.putExtra("phone", account);
        }
        startActivity(intent);
    }

    private void login() {
        String account = accountEdit.getText().toString().trim();
        // The password is not trimmed, so any spaces around it are sent as typed.
        String password = passwordEdit.getText().toString();
        if (CheckUtils.isBlank(account)) {
            // The current mode's hint text also serves as the error message.
            ToastUtils2.showToast(this, getString(unitMode ? R.string.login_hint_unit_account : R.string.login_hint_phone));
            return;
        }
        if (CheckUtils.isEmpty(password)) {
            ToastUtils2.showToast(this, getString(R.string.login_hint_password));
            return;
        }
        editing = false;
        LoginRecord record = new LoginRecord();
        record.setAccount(account);
        // The account is saved as the last record before the server answers, so it is restored
        // next time even if this login fails.
        LoginNavigator.saveRecord(this, record);
        // Unit accounts are sent with an empty country code and phone accounts with "86"; the
        // outcome arrives in LoginViewCallback.
        AccountManager.getInstance().loginStrict(this, account, unitMode ? "" : DEFAULT_COUNTRY_CODE, password,
                new LoginViewCallback(this));
    }
}
