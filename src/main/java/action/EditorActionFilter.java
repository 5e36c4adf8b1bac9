/*
 * Editor action listener for the personal settings screen that swallows an action when
 * CommonUtils.isFastClick() reports a repeat. Returning true marks the action handled, while false
 * lets the TextView run its default handling.
 */
package action;

import android.view.KeyEvent;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.main.branch.PersonalSettingActivity;

public class EditorActionFilter implements TextView.OnEditorActionListener {

    public final PersonalSettingActivity activity;

    public EditorActionFilter(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (CommonUtils.isFastClick()) {
            return true;
        }
        return false;
    }
}
