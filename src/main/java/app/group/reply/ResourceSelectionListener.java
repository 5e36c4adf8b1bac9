/*
 * Keeps the editor activity's selected-resource list in step with the adapter's selection checks.
 * Resources are matched by key, not by object identity. After each change the activity is notified
 * through onSelectionChanged and then refreshOperationBar, in that order.
 */
package app.group.reply;

import com.elnoren.mobile.group.ResourceListEditorActivity;
import com.elnoren.mobile.group.ui.GroupResourceAdapter;
import com.elnoren.mobile.resource.Resource;

import app.common.util.StringUtils3;

import java.util.Iterator;
import java.util.List;

public class ResourceSelectionListener implements GroupResourceAdapter.SelectionListener {

    public final ResourceListEditorActivity activity;

    public ResourceSelectionListener(ResourceListEditorActivity resourceListEditorActivity) {
        this.activity = resourceListEditorActivity;
    }

    @Override
    public boolean isSelected(Resource resource) {
        List<Resource> resList = ResourceListEditorActivity.getSelectedResources(activity);
        for (Resource resource2 : resList) {
            if (StringUtils3.isEqual(resource2.getKey(), resource.getKey())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSelectionChanged(boolean isSelected, Resource resource) {
        if (!isSelected) {
            Iterator<Resource> it = ResourceListEditorActivity.getSelectedResources(activity).iterator();
            while (it.hasNext()) {
                // Only the first entry with a matching key is removed, so a key added twice needs
                // two deselects to clear.
                if (StringUtils3.isEqual(it.next().getKey(), resource.getKey())) {
                    it.remove();
                    break;
                }
            }
        } else {
            // Adding does not look for an existing key first, so the same key can appear more than
            // once.
            ResourceListEditorActivity.getSelectedResources(activity).add(resource);
        }
        ResourceListEditorActivity.onSelectionChanged(activity);
        ResourceListEditorActivity.refreshOperationBar(activity);
    }
}
