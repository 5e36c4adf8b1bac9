/*
 * Reacts to the end of a resource paste: only a successful one broadcasts a refresh through
 * MyAndFriendsSubDataFragment, while the start event, failures and the message are ignored.
 */
package app.jsbridge.handler;

import android.content.Context;

import app.resource.ui.ResourceCenter;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

/**
 * Paste callback of a subscribed resource: once it is stored among the user's resources, the
 * resource lists reload.
 */
public class FileIconResolver implements ResourceCenter.PasteCallback {
    public final SubscribeResourceTask task;

    public FileIconResolver(SubscribeResourceTask task) {
        this.task = task;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(Context context, boolean success, String message) {
        if (success) {
            MyAndFriendsSubDataFragment.broadcastResourceRefresh(context);
        }
    }
}
