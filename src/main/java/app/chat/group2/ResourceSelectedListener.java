/*
 * Passes each resource selection change to the chat: the reported resource list goes to
 * ChattingActivity.sendResources, with the activity as its target.
 */
package app.chat.group2;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

import app.resource.ui.ResourceSelectionCache;

public class ResourceSelectedListener implements ResourceSelectionCache.ResourceChangeListener {
    public final ChattingActivity activity;

    public ResourceSelectedListener(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourcesChanged(List<Resource> r) {
        ChattingActivity.sendResources(this.activity, r);
    }
}
