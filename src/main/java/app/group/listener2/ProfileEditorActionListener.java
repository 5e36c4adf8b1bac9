/*
 * Consumes an editor action in the group profile editor when CommonUtils reports a fast click.
 */
package app.group.listener2;

import android.view.KeyEvent;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;

public class ProfileEditorActionListener implements TextView.OnEditorActionListener {

    public final GroupProfileEditorActivity activity;

    public ProfileEditorActionListener(GroupProfileEditorActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true marks the repeated action as handled so it is dropped; false lets the
        // editor's default handling run.
        if (CommonUtils.isFastClick()) {
            return true;
        }
        return false;
    }
}
