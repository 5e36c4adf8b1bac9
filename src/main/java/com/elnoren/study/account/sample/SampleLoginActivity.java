/*
 * Builds the login form in onCreate, attaches a SignInClickListener to the sign-in button and
 * registers a SampleLoginCallback with the shared AccountManager. signIn reads the two fields,
 * checks the account and hands both values to AccountManager.login along with a SampleLoginView
 * bound to this screen. The public static helpers let code outside the class reach the views and
 * the private signIn.
 */
package com.elnoren.study.account.sample;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import app.account.sample.SampleLoginCallback;
import app.account.sample.SampleLoginView;
import app.account.sample.SignInClickListener;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.R;

import core.util.CheckUtils;

/**
 * Plain login screen of the account module: a user name and a password, signed in through the
 * account manager; closes once the login finishes or is cancelled.
 */
public class SampleLoginActivity extends AppCompatActivity {

    public EditText inputView;
    public EditText passwordView;
    public View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample_login);
        inputView = (EditText) findViewById(R.id.et_sample_account);
        passwordView = (EditText) findViewById(R.id.et_sample_password);
        progressView = findViewById(R.id.pb_sample_login);
        findViewById(R.id.btn_sign_in).setOnClickListener(new SignInClickListener(this));
        AccountManager.getInstance().addListener(this, new SampleLoginCallback(this));
    }

    public static View getInputView(SampleLoginActivity activity) {
        return activity.inputView;
    }

    public static View getProgressView(SampleLoginActivity activity) {
        return activity.progressView;
    }

    /**
     * Static entry point that lets code outside this class start the private signIn.
     */
    public static void signIn(SampleLoginActivity activity) {
        activity.signIn();
    }

    private void signIn() {
        // The account is trimmed, so " user1 " is sent as "user1" and an all-space entry counts as
        // blank; the password is taken exactly as typed.
        String account = inputView.getText().toString().trim();
        String password = passwordView.getText().toString();
        // For a blank account the error shows on the account field and no login call is made.
        if (CheckUtils.isBlank(account)) {
            inputView.setError(getString(R.string.sample_login_account_hint));
            return;
        }
        AccountManager.getInstance().login(this, account, password, null, new SampleLoginView(this));
    }
}
