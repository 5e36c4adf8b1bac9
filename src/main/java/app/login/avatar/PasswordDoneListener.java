/*
 * When the password field's done action fires, starts the fragment's account verification, hides
 * the keyboard and returns true to consume the action. Any other action returns false and is left
 * to the default handling.
 */
package app.login.avatar;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class PasswordDoneListener implements TextView.OnEditorActionListener {
    public final VerifyInvitationFragment fragment;

    public PasswordDoneListener(VerifyInvitationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.verifyAccount();
            fragment.hideKeyboard(v);
            return true;
        }
        return false;
    }
}
