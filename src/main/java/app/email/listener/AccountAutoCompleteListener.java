/*
 * Runs on each text change in the auto-complete view. It records whether the text is non-empty as
 * the email input's validity, then asks the activity to refresh its next button.
 */
package app.email.listener;

import com.elnoren.email.activity.AccountActivity;
import com.elnoren.email.view.EmailAutoCompleteView;

public class AccountAutoCompleteListener implements EmailAutoCompleteView.OnTextChangedListener {
    public final AccountActivity activity;
    
    public AccountAutoCompleteListener(AccountActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onTextChanged(CharSequence s) {
        // An empty string counts as invalid, and any single character counts as valid; no address
        // format is checked.
        AccountActivity.setEmailInputValid(activity, s.length() > 0);
        AccountActivity.updateNextButton(activity);
    }
}
