/*
 * Callback for the folder chooser opened by ResourceItemListener.onSubscribe. Only onFailed acts:
 * it redraws the OtherSubscribeFragment list each time, whatever its boolean argument. onSucceeded
 * and onStart do nothing.
 */
package app.resource.folder;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;

import java.util.List;

import app.resource.ui.ResourceCache;

public class ResourceActionListener implements ResourceCache.OperationCallback {
    public final ResourceItemListener owner;

    public ResourceActionListener(ResourceItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFailed(Context context, List<Resource> resourceList, boolean isSuccessful, String message) {
        // No toast is shown here; the flag is not read.
        OtherSubscribeFragment.getAdapter(owner.owner).notifyDataSetChanged();
    }

    @Override
    public void onSucceeded(Context context, List<Resource> notificationList, boolean movedSomeNotifications, String message) {

    }

    @Override
    public void onStart() {

    }
}
