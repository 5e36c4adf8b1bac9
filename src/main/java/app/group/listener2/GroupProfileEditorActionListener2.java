/*
 * Swallows keyboard editor actions that CommonUtils reports as a fast click by returning true. Any
 * other action returns false, so the TextView's default handling runs.
 */
package app.group.listener2;

import android.view.KeyEvent;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;

public class GroupProfileEditorActionListener2 implements TextView.OnEditorActionListener {
    public final GroupProfileEditorActivity activity;

    public GroupProfileEditorActionListener2(GroupProfileEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (CommonUtils.isFastClick()) {return true;}
        return false;
    }
}
