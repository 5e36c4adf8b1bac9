/*
 * Bridges item events from the resource list to the editor activity's state. A drag start is
 * forwarded to the activity's item touch helper. A selection change adds or removes the resource
 * in the activity's selected list, matching on cataid and key. The adapter is then redrawn and the
 * count is refreshed.
 */
package app.resource.ui;

import android.support.v7.widget.RecyclerView;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ResourceListEditorActivity;

import app.common.util.StringUtils3;

public class ResourceListEditorListener implements ItemClickHandler.ResourceListListener {

    public final ResourceListEditorActivity activity;

    public ResourceListEditorListener(ResourceListEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        ResourceListEditorActivity.getItemTouchHelper(activity).startDrag(viewHolder);
    }

    @Override
    public void onSelectionChanged(Resource resource, boolean isChecked) {
        // Unchecking removes only the first entry with the same cataid and key.
        if (!isChecked) {
            for (Resource res : ResourceListEditorActivity.getSelectedResources(activity)) {
                if (StringUtils3.isEqual(res.getCataid(), resource.getCataid()) &&
                        StringUtils3.isEqual(res.getKey(), resource.getKey())) {
                    ResourceListEditorActivity.getSelectedResources(activity).remove(res);
                    // Stopping right after the removal avoids going on iterating a list that was
                    // just changed.
                    break;
                }
            }
        } else if (!ResourceListEditorActivity.isResourceSelected(activity, resource)) {
            ResourceListEditorActivity.getSelectedResources(activity).add(resource);
        }
        // The redraw and the count refresh run in every case, even when the list did not change.
        ResourceListEditorActivity.getAdapter(activity).notifyDataSetChanged();
        ResourceListEditorActivity.refreshSelectionCount(activity);
    }

    @Override
    public boolean isSelected(Resource resource) {
        return ResourceListEditorActivity.isResourceSelected(activity, resource);
    }
}
