/*
 * Routes clicks on the category list screen to the activity: the left button goes back, the reload
 * view reloads, and the activity's sort view opens sorting.
 */
package app.dalnetia.listener;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.ui.CloudCategoryListActivity;

public class CategoryClickListener implements View.OnClickListener {

    public final CloudCategoryListActivity activity;

    public CategoryClickListener(CloudCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Back and reload are matched by view id, but the sort view is matched by identity, so it
        // must be the same instance the activity returns.
        int id = v.getId();
        if (id == R.id.btnLeft) {
            activity.onBackPressed();
        } else if (id == R.id.reload_view) {
            CloudCategoryListActivity.reload(activity);
        } else if (v == CloudCategoryListActivity.getSortView(activity)) {
            CloudCategoryListActivity.onSortClick(activity);
        }
    }
}
