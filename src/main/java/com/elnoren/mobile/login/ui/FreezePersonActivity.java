/*
 * Collects the text of a freeze request and hands it back to the caller as an OK result. onCreate
 * binds the views and attaches a text watcher, a touch listener and a click listener, which call
 * back into the static helpers here. Those helpers are the text box and counter getters,
 * setSubmitting to lock the submit button, submit to build the result, hideSoftInput, and
 * canVerticalScroll to decide whether a drag scrolls the text. The submitting flag and the
 * button's enabled state are kept in step only through setSubmitting.
 */
package com.elnoren.mobile.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.login.avatar.FreezeInputTouchListener;
import app.login.avatar.FreezePersonClickListener;
import app.login.avatar.FreezeReasonWatcher;

import com.elnoren.mobile.R;

/**
 * Asks for the reason (at most 500 characters) to freeze a member ("uid" extra); the reason goes
 * back to the caller, which freezes the member, as "reason" with the "uid".
 */
public class FreezePersonActivity extends AppCompatActivity {

    public EditText inputEditText;
    public TextView countView;
    public View submitButton;
    public boolean submitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freeze_person);
        inputEditText = (EditText) findViewById(R.id.etInputText);
        countView = (TextView) findViewById(R.id.tv_freeze_count);
        submitButton = findViewById(R.id.btn_freeze_submit);
        inputEditText.addTextChangedListener(new FreezeReasonWatcher(this));
        inputEditText.setOnTouchListener(new FreezeInputTouchListener(this));
        submitButton.setOnClickListener(new FreezePersonClickListener(this));
        findViewById(R.id.btn_freeze_back).setOnClickListener(v -> finish());
    }

    public static EditText getInputEditText(FreezePersonActivity activity) {
        return activity.inputEditText;
    }

    public static TextView getCountView(FreezePersonActivity activity) {
        return activity.countView;
    }

    public static void setSubmitting(FreezePersonActivity activity, boolean submitting) {
        activity.submitting = submitting;
        // A disabled view gets no clicks, so a second tap cannot reach the click listener while a
        // submit is under way.
        activity.submitButton.setEnabled(!submitting);
    }

    public static void submit(FreezePersonActivity activity) {
        Intent data = new Intent();
        // getStringExtra gives null when the caller passed no "uid", and that null is passed back
        // unchanged.
        data.putExtra("uid", activity.getIntent().getStringExtra("uid"));
        // Trimmed, so a reason of only spaces comes back as an empty string.
        data.putExtra("reason", activity.inputEditText.getText().toString().trim());
        activity.setResult(RESULT_OK, data);
        activity.finish();
    }

    public static void hideSoftInput(FreezePersonActivity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The service lookup can give null, in which case the keyboard is left as it is.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Whether the text box can scroll up or down, so a touch on it should scroll the text and not
     * the page.
     */
    public static boolean canVerticalScroll(FreezePersonActivity activity, EditText editText) {
        int scrollY = editText.getScrollY();
        // The range is the full text layout height minus the height left for text inside the
        // padding. For example, a 600 px layout in a 300 px box with 20 px top and bottom padding
        // gives 600 - 260 = 340. Before the first layout pass getLayout() is null, so the range
        // counts as 0.
        int scrollRange = editText.getLayout() == null ? 0
                : editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop()
                - editText.getCompoundPaddingBottom());
        if (scrollRange <= 0) {
            return false;
        }
        // With a range of 340, scrollY 0 gives true because the text can scroll down, and scrollY
        // 339 gives true because it can scroll up. Text that fits in the box has already returned
        // false above.
        return scrollY > 0 || scrollY < scrollRange - 1;
    }
}
