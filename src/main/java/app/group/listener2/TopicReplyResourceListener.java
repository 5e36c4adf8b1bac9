/*
 * Turns resources picked in ResourceSelectionCache into attachments of TopicReplyEditorActivity.
 * It then redraws the activity's attachment and image views.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.TopicReplyEditorActivity;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

import app.resource.ui.ResourceSelectionCache;

public class TopicReplyResourceListener implements ResourceSelectionCache.ResourceChangeListener {
    public final TopicReplyEditorActivity activity;

    public TopicReplyResourceListener(TopicReplyEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourcesChanged(List<Resource> resources) {
        // Null or empty picks are skipped, so no conversion and no redraw happen.
        if (resources != null && !resources.isEmpty()) {
            List attachments = TopicReplyEditorActivity.convertResources(activity, resources);
            activity.addAttachments(attachments);
            // The redraw gets the activity's attachment list and adapter, attachment view, image
            // list and image adapter. They are read after addAttachments, so the new items are
            // included.
            activity.updateAttachmentViews(
                    TopicReplyEditorActivity.getAttachmentList(activity), TopicReplyEditorActivity.getAttachmentAdapter(activity),
                    TopicReplyEditorActivity.getAttachmentView(activity), TopicReplyEditorActivity.getImageList(activity), TopicReplyEditorActivity.getImageAdapter(activity));
        }
    }
}
