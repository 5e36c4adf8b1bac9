/*
 * Reads the name from a layout field and asks AccountManager to update the account through
 * NameAccountUpdater, closing at once without waiting for that update. A flag from the "args"
 * bundle decides whether back is allowed; when forced, the hint toast is shown instead.
 */
package com.elnoren.mobile.login.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import app.login.avatar.NameAccountUpdater;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

import core.util.CheckUtils;
import ui.widget.ToastUtils2;

/**
 * Asks a user without a name to enter one and stores it on the account. Opened with
 * "isForceInput" in the "args" bundle, the screen cannot be left before a name is saved.
 */
public class CompleteUserNameActivity extends AppCompatActivity implements View.OnClickListener {

    public EditText nameEdit;
    public boolean forceInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_user_name);
        Bundle args = getIntent().getBundleExtra("args");
        // A missing bundle or key means not forced, so back works normally.
        forceInput = args != null && args.getBoolean("isForceInput", false);
        nameEdit = (EditText) findViewById(R.id.et_user_name);
        findViewById(R.id.btn_save_user_name).setOnClickListener(this);
    }

    /**
     * Static so collaborating classes such as the updater can read the trimmed name from this
     * screen.
     */
    public static String getUserName(CompleteUserNameActivity activity) {
        return activity.nameEdit.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // A blank name, spaces only included, shows the hint and keeps the screen open.
        if (CheckUtils.isBlank(getUserName(this))) {
            ToastUtils2.showToast(this, getString(R.string.complete_user_name_hint));
            return;
        }
        AccountManager.getInstance().requestAccountUpdate(new NameAccountUpdater(this));
        // Finishes right after asking for the update, so nothing here waits for it or reports its
        // outcome.
        finish();
    }

    @Override
    public void onBackPressed() {
        // While forced, back only repeats the hint, so saving a non-blank name is the only way to
        // close the screen.
        if (forceInput) {
            ToastUtils2.showToast(this, getString(R.string.complete_user_name_hint));
            return;
        }
        super.onBackPressed();
    }
}
