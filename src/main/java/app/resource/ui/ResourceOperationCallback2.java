/*
 * Operation callback that ignores start and success. On failure it passes control on by calling
 * onConfirmed on the owner's delete callback, when one is set.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;

import java.util.List;

public class ResourceOperationCallback2 implements ResourceCenter.OperationCallback {

    public final ConfirmClickListener owner;

    public ResourceOperationCallback2(ConfirmClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSucceeded(Context context, List<Resource> resources, boolean move, String suffix) {

    }

    @Override
    public void onFailed(Context context, List<Resource> resources, boolean finished, String error) {
        // The callback is read from the owner when the failure happens, so an assignment made
        // after construction is still seen.
        ResourceManager2.DeleteCallback callback = owner.callback;
        if (callback != null) {
            callback.onConfirmed();
        }
    }
}
