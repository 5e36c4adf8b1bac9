/*
 * Listener for resource selection changes. Each time the selection cache reports a list, it is
 * passed unchanged to HtmlEditorFragment.applyResourceList for the host.
 */
package app.attachment.picker;

import app.resource.ui.ResourceSelectionCache;

import com.elnoren.mobile.resource.Resource;

import java.util.List;

public class ResourceSelectCallback
implements ResourceSelectionCache.ResourceChangeListener {
    public final HtmlEditorFragment host;

    public ResourceSelectCallback(HtmlEditorFragment htmlEditorFragment) {
        this.host = htmlEditorFragment;
    }

    @Override
    public void onResourcesChanged(List<Resource> list) {
        HtmlEditorFragment.applyResourceList(this.host, list);
    }
}
