/*
 * Routes the cloud edit activity's toolbar actions. The left action resets the edit and navigates
 * back; the right action creates a folder and logs an analytics event.
 */
package app.dalnetia.listener;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.dalnetia.ui.CloudEditActivity;
import com.umeng.analytics.MobclickAgent;

public class EditToolbarListener implements CToolbar.OnActionClickListener {

    public final CloudEditActivity activity;

    public EditToolbarListener(CloudEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(View action) {
        if (action == CloudEditActivity.getToolbar(activity).getLeftAction()) {
            // Edit state is reset before onBackPressed, so the activity is left without pending
            // edits.
            CloudEditActivity.resetEdit(activity);
            activity.onBackPressed();
        } else if (action == CloudEditActivity.getToolbar(activity).getRightAction()) {
            CloudEditActivity.createFolder(activity);
            // The createFolder event is recorded on every right-action tap, right after the create
            // call.
            MobclickAgent.onEvent(activity, "createFolder");
        }
    }
}
