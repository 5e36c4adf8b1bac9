/*
 * Toolbar action handler for the share-person list that reacts only to the left action, treating
 * it as back navigation.
 */
package app.dalnetia.listener;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.dalnetia.ui.CloudSharePersonListActivity;

public class SharePersonToolbarListener implements CToolbar.OnActionClickListener {

    public final CloudSharePersonListActivity activity;

    public SharePersonToolbarListener(CloudSharePersonListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(View action) {
        // Actions are matched by identity against the toolbar's left action, and any other action,
        // including the right one, is ignored.
        if (action == CloudSharePersonListActivity.getToolbar(activity).getLeftAction()) {
            activity.onBackPressed();
        }
    }
}
