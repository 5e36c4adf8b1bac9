/*
 * Routes toolbar clicks in the resource list editor by comparing the clicked view with each
 * toolbar action: back, toggle select-all, or the right action.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.resource.ResourceListEditorActivity;

public class ResourceListToolbarListener implements CToolbar.OnActionClickListener {
    public final ResourceListEditorActivity activity;

    public ResourceListToolbarListener(ResourceListEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(View view) {
        // Views are matched by identity, so a click from any other view does nothing.
        if (view == ResourceListEditorActivity.getToolbar(activity).getLeftAction()) {
            activity.onBackPressed();
        } else if (view == ResourceListEditorActivity.getToolbar(activity).getLeftAction2()) {
            //switch selection
            if (ResourceListEditorActivity.isAllSelected(activity)) {
                // When everything is selected, the toggle empties the selection. Otherwise the
                // selection is cleared before every resource is added, so nothing is listed twice.
                // Either way the list redraws and the count refreshes.
                ResourceListEditorActivity.getSelectedResources(activity).clear();
            } else {
                ResourceListEditorActivity.getSelectedResources(activity).clear();
                ResourceListEditorActivity.getSelectedResources(activity).addAll(ResourceListEditorActivity.getResources(activity));
            }
            ResourceListEditorActivity.getAdapter(activity).notifyDataSetChanged();
            ResourceListEditorActivity.refreshSelectionCount(activity);
        } else if (view == ResourceListEditorActivity.getToolbar(activity).getRightAction()) {
            ResourceListEditorActivity.handleRightAction(activity);
        }
    }
}
