/*
 * Relays text changes from the auto-clearing field to the add-account screen. It first records
 * whether the field is non-empty, then has the screen recompute its confirm state, so the
 * recompute sees the new flag.
 */
package app.email.listener;

import com.elnoren.email.activity.AddAccountActivity;
import com.elnoren.email.view.AutoClearEditText;

// 输入文字时 更改校验状态
public class AddAccountClearListener implements AutoClearEditText.OnTextChangeListener {
    public final AddAccountActivity activity;

    public AddAccountClearListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChange(CharSequence text) {
        AddAccountActivity.setClearTextFilled(activity, text.length() > 0);
        AddAccountActivity.updateConfirmState(activity);
    }
}
