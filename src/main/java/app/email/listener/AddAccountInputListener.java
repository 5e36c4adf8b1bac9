/*
 * Relays text changes from the email auto-complete field to the add-account screen. It records
 * whether the address is non-empty before asking the screen to recompute its confirm state, so the
 * new flag is used.
 */
package app.email.listener;

import com.elnoren.email.activity.AddAccountActivity;
import com.elnoren.email.view.EmailAutoCompleteView;

// 输入文字时 更改校验状态
public class AddAccountInputListener implements EmailAutoCompleteView.OnTextChangeListener {
    public final AddAccountActivity activity;

    public AddAccountInputListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChange(CharSequence text) {
        AddAccountActivity.setEmailFilled(activity, text.length() > 0);
        AddAccountActivity.updateConfirmState(activity);
    }
}
