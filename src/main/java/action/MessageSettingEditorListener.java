/*
 * Editor action handler that consumes the action when CommonUtils.isFastClick reports a fast
 * repeat, and lets it through otherwise.
 */
package action;

import android.view.KeyEvent;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.main.branch.MessageSettingActivity;

public class MessageSettingEditorListener implements TextView.OnEditorActionListener {
    public final MessageSettingActivity activity;

    public MessageSettingEditorListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if(CommonUtils.isFastClick()){
            return true;
        };
        // Returning false leaves the action to the text view's default handling.
        return false;
    }
}
