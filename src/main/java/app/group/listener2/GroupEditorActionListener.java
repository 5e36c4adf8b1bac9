/*
 * Filters rapid repeat editor actions for GroupProfileEditorActivity. Returning true marks a
 * too-fast action as handled so it is swallowed, while false lets the default editor handling run.
 */
package app.group.listener2;

import android.view.KeyEvent;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;

public class GroupEditorActionListener implements TextView.OnEditorActionListener {
    public final GroupProfileEditorActivity activity;

    public GroupEditorActionListener(GroupProfileEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Ignore fast double-tap
        if (CommonUtils.isFastClick()) {
            return true;
        }
        return false;
    }
}
