/*
 * Receives changes from the resource selection cache and hands newly selected resources to the
 * group resource activity.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.GroupResourceActivity;
import com.elnoren.mobile.resource.Resource;
import app.resource.ui.ResourceSelectionCache;

import java.util.ArrayList;
import java.util.List;

public class GroupResourceListener implements ResourceSelectionCache.ResourceChangeListener {
    public final GroupResourceActivity activity;

    public GroupResourceListener(GroupResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourcesChanged(List<Resource> selects) {
        if (selects != null && !selects.isEmpty()) {
            // Copying before clearing is needed because clear empties the passed list itself; the
            // activity gets the copy, and the caller's list is left empty.
            List<Resource> copy = new ArrayList<>();
            copy.addAll(selects);
            selects.clear();
            GroupResourceActivity.addResources(activity,copy);
        }
    }

}
