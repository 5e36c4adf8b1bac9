/*
 * Positive-button handler of a delete confirmation. It dismisses the dialog, reports onStart to
 * the optional DeleteCallback, then hands the resource to the account's ResourceCenter. The
 * ResourceOperationCallback2 it passes wraps this listener, so it can reach the manager, context
 * and callback kept here.
 */
package app.resource.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.elnoren.mobile.resource.Resource;

/**
 * Confirms the removal of a resource: closes the dialog, tells the caller that it starts and
 * has the resource deleted from the account's resources.
 */
public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final ResourceManager2 manager;
    public final Context context;
    public final Resource resource;
    public final ResourceManager2.DeleteCallback callback;

    public ConfirmClickListener(ResourceManager2 manager, Context context, Resource resource,
            ResourceManager2.DeleteCallback callback) {
        this.manager = manager;
        this.context = context;
        this.resource = resource;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The callback is optional; without it the deletion still runs.
        if (callback != null) {
            callback.onStart();
        }
        ResourceCenter.initForAccount(context).operateOnResource(context, resource, new ResourceOperationCallback2(this));
    }
}
