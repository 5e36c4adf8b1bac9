/*
 * Receives the outcome of the unsubscribe operation that ResourceItemListener2 starts through
 * ResourceCache.operateOnResource. Only onFailed acts: when its flag is set, it shows the
 * cancel_subscription text and redraws the subscribe-folder list. onSucceeded and onStart do
 * nothing.
 */
package app.resource.folder;

import android.content.Context;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCache;

public class CancelSubscribeListener implements ResourceCache.OperationCallback {
    /**
     * The fragment is reached as owner.owner for its host activity and adapter.
     */
    public final ResourceItemListener2 owner;

    public CancelSubscribeListener(ResourceItemListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onFailed(Context context, List<Resource> notificationList, boolean movedSomeNotifications, String message) {
        // A false flag leaves both the toast and the list untouched.
        if (movedSomeNotifications) {
            ToastUtils2.showText(SubscribeFolderFragment.getHostActivity(owner.owner), R.string.cancel_subscription);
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
