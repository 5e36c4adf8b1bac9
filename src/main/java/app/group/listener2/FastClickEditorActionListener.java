/*
 * Editor-action handler for the profile editor. It returns the result of
 * CommonUtils.isFastClick(), ignoring actionId and event; true tells the platform the action was
 * handled.
 */
package app.group.listener2;

import android.view.KeyEvent;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;

public class FastClickEditorActionListener implements TextView.OnEditorActionListener {
    public final GroupProfileEditorActivity activity;

    public FastClickEditorActionListener(GroupProfileEditorActivity profileEditorActivity) {
        this.activity = profileEditorActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return CommonUtils.isFastClick();
    }

}
