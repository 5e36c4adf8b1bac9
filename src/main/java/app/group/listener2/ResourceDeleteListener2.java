/*
 * Receives the outcome of a resource removal and applies it to the group resource screen, which it
 * reaches through the owning confirm listener's host.
 */
package app.group.listener2;

import android.content.Context;

import com.elnoren.mobile.group.ui.GroupResourceActivity;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCache;

/**
 * Result of removing a collected resource: the removed ones leave the resource list, a failure
 * shows its message.
 */
public class ResourceDeleteListener2 implements ResourceCache.OperationCallback {
    public final ResourceConfirmListener owner;

    public ResourceDeleteListener2(ResourceConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSucceeded(Context context, List<Resource> targetList, boolean everything, String prompt) {
        // The activity is read from the owner at callback time, not stored at construction.
        GroupResourceActivity activity = owner.host.activity;
        // A null list removes nothing; otherwise each listed resource is handed to the activity
        // one at a time, in list order.
        if (targetList != null) {
            for (Resource resource : targetList) {
                GroupResourceActivity.deleteResource(activity, resource);
            }
        }
    }

    @Override
    public void onFailed(Context context, List<Resource> targetList, boolean everything, String prompt) {
        ToastUtils2.showTextToast(owner.host.activity, prompt);
    }
}
