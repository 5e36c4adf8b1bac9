/*
 * When a finger first touches the account or password field, marks LoginActivity as editing, moves
 * that field's cursor to the end of its text and requests focus for it.
 */
package app.account.login.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.study.account.LoginActivity;
import com.fanzhou.R;

public class LoginTouchListener implements View.OnTouchListener {
    public final LoginActivity activity;

    public LoginTouchListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (id == R.id.et_account) {
                LoginActivity.setEditing(activity, true);
                // A selection at length() puts the cursor after the last character, for example
                // after the 11th character of an 11-digit account.
                LoginActivity.getAccountEdit(activity).setSelection(LoginActivity.getAccountEdit(activity).length());
                LoginActivity.getAccountEdit(activity).requestFocus();
            } else if (id == R.id.et_password) {
                LoginActivity.setEditing(activity, true);
                LoginActivity.getPasswordEdit(activity).setSelection(LoginActivity.getPasswordEdit(activity).length());
                LoginActivity.getPasswordEdit(activity).requestFocus();
            }
        }
        // Returning false leaves the event unconsumed, so the field still handles the touch
        // itself.
        return false;
    }
}
