/*
 * Selection listener that copies a changed resource selection into CreateNoticeActivity2, then
 * refreshes its resource views and its attachment views, in that order.
 */
package app.notice.ui;

import app.resource.ui.ResourceSelectionCache;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

public class ResourceSelectedCallback implements ResourceSelectionCache.ResourceChangeListener {
    public final CreateNoticeActivity2 activity;

    public ResourceSelectedCallback(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onResourcesChanged(List<Resource> selected) {
        // A null or empty selection is ignored, which leaves the activity's stored selection and
        // views as they were.
        if (selected != null && !selected.isEmpty()) {
            CreateNoticeActivity2.setSelectedResources(this.activity, selected);
            CreateNoticeActivity2.refreshResources(this.activity);
            CreateNoticeActivity2.refreshAttachments(this.activity);
        }
    }
}
