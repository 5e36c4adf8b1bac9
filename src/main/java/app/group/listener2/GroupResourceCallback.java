/*
 * Connects resource selection and moving to the group resource activity. A move passes the
 * resource and its new parent to the activity, and the current selection is read back from the
 * activity on each call rather than cached here.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.GroupResourceActivity;
import com.elnoren.mobile.resource.Resource;

public class GroupResourceCallback implements ResourceEditorBridge.ResourceSelectionCallback {
    public final GroupResourceActivity activity;

    public GroupResourceCallback(GroupResourceActivity groupResourceActivity) {
        this.activity = groupResourceActivity;
    }

    @Override // app.group.listener2.ResourceEditorBridge.ResourceSelectionCallback
    public void onMove(Resource resource, Resource newParent) {
        GroupResourceActivity.moveResource(this.activity, resource, newParent);
    }

    @Override // app.group.listener2.ResourceEditorBridge.ResourceSelectionCallback
    public Resource getSelected() {
        return GroupResourceActivity.getSelectedResource(this.activity);
    }
}
