/*
 * Editor-action handler for GroupProfileEditorActivity that only filters repeats. A too-fast
 * action returns true, which consumes it; any other action returns false, so the text view applies
 * its default handling.
 */
package app.group.listener2;

import android.view.KeyEvent;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;

public class GroupProfileEditorActionListener implements TextView.OnEditorActionListener {

    public final GroupProfileEditorActivity activity;

    public GroupProfileEditorActionListener(GroupProfileEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (CommonUtils.isFastClick()) {
            return true;
        }
        return false;
    }
}
