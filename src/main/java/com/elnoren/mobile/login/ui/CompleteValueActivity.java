/*
 * Shows a title and hint from the intent and, on submit, runs InviteCodeTask with the code, the
 * current login id, the typed value and an empty fourth argument. InviteCodeValidateTask reacts to
 * the outcome through the static helpers. setLoading locks or unlocks the form, onCodeRejected
 * clears it, showValidResult switches to another requested field, and finishWithResult closes the
 * screen. inviteCode is shared state: showValidResult may replace it, and the next submit then
 * sends the new code.
 */
package com.elnoren.mobile.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.account.verify.InviteCodeTask;
import app.common.util.ToastUtils2;
import app.login.avatar.InviteCodeValidateTask;

import com.elnoren.mobile.R;
import com.elnoren.mobile.login.ValidInvitationCodeResult;
import com.elnoren.study.account.AccountManager;

/**
 * Asks for the value an invite code still needs (extras "title", "hint", "inviteCode") and checks
 * the code again with it; the unit is joined when the check passes.
 */
public class CompleteValueActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView titleView;
    public EditText valueEdit;
    public View submitButton;
    public View loadingLayout;
    public String inviteCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_value);
        titleView = (TextView) findViewById(R.id.tv_complete_value_title);
        valueEdit = (EditText) findViewById(R.id.et_complete_value);
        submitButton = findViewById(R.id.btn_complete_value_submit);
        loadingLayout = findViewById(R.id.loading_complete_value);
        // Null when the extra is missing; it is sent as is with the first submit.
        inviteCode = getIntent().getStringExtra("inviteCode");
        titleView.setText(getIntent().getStringExtra("title"));
        valueEdit.setHint(getIntent().getStringExtra("hint"));
        submitButton.setOnClickListener(this);
        findViewById(R.id.btn_complete_value_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons, chosen by view id; other ids do nothing.
        if (v.getId() == R.id.btn_complete_value_back) {
            finish();
        } else if (v.getId() == R.id.btn_complete_value_submit) {
            String value = valueEdit.getText().toString().trim();
            if (value.length() == 0) {
                // An empty value shows the field's current hint as the toast, which tells the user
                // what is still missing.
                ToastUtils2.showToast(this, valueEdit.getHint());
                return;
            }
            InviteCodeTask task = new InviteCodeTask(this);
            task.setListener(new InviteCodeValidateTask(this));
            // The current account's login id is sent as text next to the code and value.
            String loginId = String.valueOf(AccountManager.getInstance().getCurrentAccount().getLoginId());
            // Argument order is code, login id, value, then an empty string; the task reads them
            // by position.
            task.execute(inviteCode, loginId, value, "");
        }
    }

    public static String getInviteCode(CompleteValueActivity activity) {
        return activity.inviteCode;
    }

    public static View getLoadingLayout(CompleteValueActivity activity) {
        return activity.loadingLayout;
    }

    /**
     * false blocks the input while a check runs, true lets the user edit and send again.
     */
    public static void setLoading(CompleteValueActivity activity, boolean enabled) {
        activity.valueEdit.setEnabled(enabled);
        activity.submitButton.setEnabled(enabled);
    }

    /**
     * The server did not take the value: it is cleared to be entered again.
     */
    public static void onCodeRejected(CompleteValueActivity activity) {
        // The field is cleared and focused so the user can enter a new value at once.
        activity.valueEdit.setText("");
        activity.valueEdit.requestFocus();
        ToastUtils2.showToast(activity, activity.getString(R.string.complete_value_rejected));
    }

    /**
     * The code asks for another value: the screen now asks for that one.
     */
    public static void showValidResult(CompleteValueActivity activity, ValidInvitationCodeResult result) {
        if (result == null) {
            return;
        }
        // The title only changes when a description is given; the hint is always replaced, even
        // with null.
        if (result.getDes() != null) {
            activity.titleView.setText(result.getDes());
        }
        activity.valueEdit.setText("");
        activity.valueEdit.setHint(result.getField());
        // Without a new code the old one is kept, so the next submit checks the same code with the
        // new value.
        if (result.getInvitecode() != null) {
            activity.inviteCode = result.getInvitecode();
        }
    }

    public static void finishWithResult(CompleteValueActivity activity, int resultCode, Intent data) {
        // setResult has to come before finish for the caller to receive the code and data.
        activity.setResult(resultCode, data);
        activity.finish();
    }
}
