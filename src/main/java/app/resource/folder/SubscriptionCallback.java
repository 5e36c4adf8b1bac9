/*
 * ResourceCache operation callback passed in from ResourceItemListener3.onSubscribe. It reacts
 * only to onFailed, and only when finished is true.
 */
package app.resource.folder;

import android.content.Context;

import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCache;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

public class SubscriptionCallback implements ResourceCache.OperationCallback {

    // <editor-fold desc="Members">
    public final ResourceItemListener3 listener;
    // </editor-fold>

    // <editor-fold desc="Life Cycle">

    public SubscriptionCallback(ResourceItemListener3 listener) {
        this.listener = listener;
    }
    // </editor-fold>

    // <editor-fold desc="Implements ResourceCache.OperationCallback">

    @Override
    public void onStart() {

    }

    @Override
    public void onSucceeded(Context context, List<Resource> resources, boolean finished, String message) {

    }

    @Override
    public void onFailed(Context context, List<Resource> resources, boolean finished, String message) {
        // The toast shows the fixed string add_subscription_success, not the message argument, and
        // nothing is shown until the operation reports finished.
        if (finished) {
            ToastUtils2.showToast(SubscriptSearchFragment.getHostActivity(listener.fragment), R.string.add_subscription_success);
        }
    }
    // </editor-fold>
}
