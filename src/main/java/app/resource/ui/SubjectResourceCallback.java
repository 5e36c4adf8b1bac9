/*
 * One-shot listener that unregisters itself from the selection cache on its first change
 * notification and then adds the resources to the subject activity when the list is not empty.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.SubjectActivity;

import java.util.List;

public class SubjectResourceCallback implements ResourceSelectionCache.ResourceChangeListener {
    private final SubjectActivity activity;

    public SubjectResourceCallback(SubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourcesChanged(List<Resource> resources) {
        // Unregistering comes first, so later changes no longer reach this activity; an empty list
        // only unregisters.
        ResourceSelectionCache.getInstance().setListener((ResourceSelectionCache.ResourceChangeListener) null);
        if (!resources.isEmpty())
            SubjectActivity.addResources(activity, resources);
    }
}
