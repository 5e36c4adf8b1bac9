/*
 * Editor-action listener that swallows actions that CommonUtils.isFastClick reports as fast
 * clicks.
 */
package app.group.listener2;

import android.view.KeyEvent;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;

public class FastClickEditorListener2 implements TextView.OnEditorActionListener {
    public final GroupProfileEditorActivity activity;

    public FastClickEditorListener2(GroupProfileEditorActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true marks the action as handled, so the default editor action is skipped;
        // returning false lets it go ahead.
        if (CommonUtils.isFastClick()) {
            return true;
        }

        return false;
    }
}
