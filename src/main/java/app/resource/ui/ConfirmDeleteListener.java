/*
 * Dialog button handler that confirms a delete. It first lets the swipe menu bridge know, when one
 * was given, then asks ResourceListFragment to delete the held resource.
 */
package app.resource.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.Resource;

import app.widget.swipe.SwipeMenuBridge;

public class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    public final ResourceListFragment fragment;
    public final Resource resource;
    public final SwipeMenuBridge callback;

    public ConfirmDeleteListener(ResourceListFragment fragment, SwipeMenuBridge callback, Resource resource) {
        this.fragment = fragment;
        this.callback = callback;
        this.resource = resource;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (null != callback) {
            callback.onConfirm();
        }
        // The delete runs even when callback is null.
        ResourceListFragment.deleteResource(fragment, resource);
    }

}
