/*
 * Runs on each change in the clearable text field. It records whether the text is non-empty as the
 * password input's validity, then refreshes the activity's next button.
 */
package app.email.listener;

import com.elnoren.email.activity.AccountActivity;
import com.elnoren.email.view.AutoClearEditText;

public class AccountTextWatcher implements AutoClearEditText.OnTextChangedListener {
    public final AccountActivity activity;
    
    public AccountTextWatcher(AccountActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onTextChanged(CharSequence s) {
        AccountActivity.setPasswordInputValid(activity, s.length() > 0);
        AccountActivity.updateNextButton(activity);
    }
}
