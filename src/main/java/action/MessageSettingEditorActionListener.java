/*
 * Editor action handler that consumes the action when CommonUtils.isFastClick reports a fast
 * repeat. Otherwise it leaves the action to the text view.
 */
package action;

import android.view.KeyEvent;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.main.branch.MessageSettingActivity;

public class MessageSettingEditorActionListener implements TextView.OnEditorActionListener {
    public final MessageSettingActivity activity;

    public MessageSettingEditorActionListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (CommonUtils.isFastClick()) {
            // Returning true marks the action as handled, so the default editor behaviour does not
            // run.
            return true;
        }
        return false;
    }
}
