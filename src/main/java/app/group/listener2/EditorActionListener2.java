/*
 * Editor action handler for the group profile editor that only filters rapid repeats: returning
 * true consumes the action when CommonUtils.isFastClick reports a fast click, and returning false
 * otherwise lets the TextView run its default handling.
 */
package app.group.listener2;

import android.view.KeyEvent;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;

public class EditorActionListener2 implements TextView.OnEditorActionListener {

    private final GroupProfileEditorActivity activity;

    public EditorActionListener2(GroupProfileEditorActivity activity) {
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
