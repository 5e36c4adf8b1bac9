/*
 * Handles taps on the category screen's toolbar actions: the left action goes back, and the right
 * action toggles edit mode only while the activity's mode is 1.
 */
package app.dalnetia.listener;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.dalnetia.ui.CloudCategoryListActivity;

public class CategoryToolbarListener implements CToolbar.OnActionClickListener {

    public final CloudCategoryListActivity activity;

    public CategoryToolbarListener(CloudCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(View view) {
        // Actions are matched by identity against the toolbar's current left and right views, so a
        // tap on any other view is ignored.
        if (view == CloudCategoryListActivity.getToolbar(activity).getLeftAction()) {
            activity.onBackPressed();
        } else if (view == CloudCategoryListActivity.getToolbar(activity).getRightAction()) {
            if (CloudCategoryListActivity.getMode(activity) == 1) {
                CloudCategoryListActivity.toggleEditMode(activity);
            }
        }
    }
}
