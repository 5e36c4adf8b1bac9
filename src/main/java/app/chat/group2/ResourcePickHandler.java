/*
 * Checks each change of the selected resources against a limit of ten: a larger selection only
 * shows a toast, and any other, including null, goes on to ChatRoomFragment.handleSelected.
 */
package app.chat.group2;

import com.elnoren.mobile.resource.Resource;

import app.resource.ui.ResourceSelectionCache;
import app.common.util.ToastUtils2;

import java.util.List;

public class ResourcePickHandler implements ResourceSelectionCache.ResourceChangeListener {
    public final ChatRoomFragment host;

    public ResourcePickHandler(ChatRoomFragment host) {
        this.host = host;
    }

    @Override
    public void onResourcesChanged(List<Resource> resources) {
        int resCountAfterAdded = 0;
        if (resources != null) {
            resCountAfterAdded = resources.size();
        }
        // Example: eleven resources give a count of 11, so only the warning shows; exactly 10 is
        // still handled.
        if (resCountAfterAdded > 10) {
            ToastUtils2.showText(host.getContext(), "选择数量最多为10");
        } else {
            ChatRoomFragment.handleSelected(host, resources);
        }
    }
}
