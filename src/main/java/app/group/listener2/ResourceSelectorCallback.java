/*
 * Exposes the resource activity's list, its current resource and its move operation through the
 * ResourceListProvider interface, so ResourceEditorBridge can work on them.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.GroupResourceActivity;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

public class ResourceSelectorCallback implements ResourceEditorBridge.ResourceListProvider {
    public final GroupResourceActivity activity;

    public ResourceSelectorCallback(GroupResourceActivity activity) {
        this.activity = activity;
    }

    /**
     * Each method reads or acts on the activity when called, so the results always reflect the
     * activity's current state.
     */
    @Override
    public List<Resource> getResources() {
        return GroupResourceActivity.getResourceList(this.activity);
    }

    @Override
    public Resource getCurrentResource() {
        return GroupResourceActivity.getCurrentResource(this.activity);
    }

    @Override
    public void moveResource(Resource from, Resource to) {
        // The move is delegated to the activity with both resources unchanged.
        GroupResourceActivity.moveResource(this.activity, from, to);
    }
}
