/*
 * Receives the outcome of adding a resource to a folder picked in the chooser that
 * ResourceItemListener2 opens, and updates that listener's subscribe-folder screen. Only onFailed
 * acts: when its flag is set, it shows the add_subscription_success text and redraws the list.
 * onSucceeded and onStart do nothing.
 */
package app.resource.folder;

import android.content.Context;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCache;

public class AddSubscribeCallback implements ResourceCache.OperationCallback {
    /**
     * Reached as owner.owner to get the fragment's host activity and adapter.
     */
    public final ResourceItemListener2 owner;

    public AddSubscribeCallback(ResourceItemListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onFailed(Context context, List<Resource> notificationList, boolean movedSomeNotifications, String message) {
        // When the flag is false, nothing is shown or redrawn.
        if (movedSomeNotifications) {
            ToastUtils2.showText(SubscribeFolderFragment.getHostActivity(owner.owner), R.string.add_subscription_success);
            SubscribeFolderFragment.getAdapter(owner.owner).notifyDataSetChanged();
        }
    }

    @Override
    public void onSucceeded(Context context, List<Resource> notificationList, boolean movedSomeNotifications, String message) {

    }

    @Override
    public void onStart() {

    }
}
