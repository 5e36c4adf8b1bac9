/*
 * Receives resource selections from ResourceSelectionCache. It converts them with the activity's
 * convertResources and adds the result to CreateTopicActivity as attachments.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.CreateTopicActivity;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

import app.resource.ui.ResourceSelectionCache;

public class CreateTopicResultListener implements ResourceSelectionCache.ResourceChangeListener {
    public final CreateTopicActivity activity;

    public CreateTopicResultListener(CreateTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourcesChanged(List<Resource> resources) {
        // Null or empty selections are skipped, so nothing is converted or added.
        if (resources != null && !resources.isEmpty()) {
            List attachments = CreateTopicActivity.convertResources(activity, resources);
            activity.addAttachments(attachments);
        }
    }
}
