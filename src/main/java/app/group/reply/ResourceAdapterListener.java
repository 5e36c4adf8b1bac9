/*
 * Item callbacks for the resource list editor, forwarded to static helpers of
 * ResourceListEditorActivity. Opening passes only resources whose cataid equals "100000017" to
 * openFolder. The editable and movable checks delegate to isEditable and canMoveTo. The delete and
 * edit callbacks have empty bodies.
 */
package app.group.reply;

import com.elnoren.mobile.group.ResourceListEditorActivity;
import com.elnoren.mobile.group.ui.GroupResourceAdapter;
import com.elnoren.mobile.resource.Resource;

import app.common.util.StringUtils3;

public class ResourceAdapterListener implements GroupResourceAdapter.ItemListener {

    public final ResourceListEditorActivity activity;

    public ResourceAdapterListener(ResourceListEditorActivity resourceListEditorActivity) {
        this.activity = resourceListEditorActivity;
    }

    @Override
    public void onItemDelete(Resource resource) {
    }

    @Override
    public void onItemEdit(Resource resource) {

    }

    @Override
    public void onItemOpen(Resource resource) {
        // Any other cataid, including null, makes the open a no-op.
        if (StringUtils3.isEqual(resource.getCataid(), "100000017")) {
            ResourceListEditorActivity.openFolder(activity, resource);
        }
    }

    @Override
    public boolean isItemEditable(Resource resource) {
        return ResourceListEditorActivity.isEditable(activity, resource);
    }

    @Override
    public boolean canMoveItem(Resource resource) {
        return ResourceListEditorActivity.canMoveTo(activity, resource);
    }
}
