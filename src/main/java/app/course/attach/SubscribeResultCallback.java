/*
 * Reacts to the end of a collect request by showing the subscribe-to-collection notice when notify
 * is set.
 */
package app.course.attach;

import android.content.Context;

import app.resource.ui.ResourceCollectHelper;

import com.elnoren.mobile.R;
import com.fanzhou.loader.Result;

import app.common.util.ToastUtils2;

public class SubscribeResultCallback implements ResourceCollectHelper.CollectCallback {
    public final ResourceSyncManager host;

    public final boolean notify;
    public final Context context;

    public SubscribeResultCallback(ResourceSyncManager host, boolean notify, Context context) {
        this.host = host;
        this.notify = notify;
        this.context = context;
    }

    /**
     * Nothing happens when the request starts.
     */
    @Override public void onStart() {
    }

    /**
     * The result object is not inspected, so the notice appears whatever the outcome.
     */
    @Override public void onResult(Result result) {
        if (notify) {
            ToastUtils2.showNotice(context, context.getResources().getString(R.string.subscribe_to_my_collection));
        }
    }
}
