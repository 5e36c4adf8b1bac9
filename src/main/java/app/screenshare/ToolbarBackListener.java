/*
 * Toolbar action handler that finishes the activity only when the clicked view is the toolbar's
 * left action, read through StudentShowScreenActivity.getToolbar; other actions are ignored.
 */
package app.screenshare;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.intelligentclassroom.StudentShowScreenActivity;

public class ToolbarBackListener implements CToolbar.OnActionClickListener {

    public final StudentShowScreenActivity activity;

    public ToolbarBackListener(StudentShowScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(View view) {
        if (view == StudentShowScreenActivity.getToolbar(activity).getLeftAction()) {
            activity.finish();
        }
    }
}
