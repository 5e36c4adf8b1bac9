/*
 * Result callback for the operation that ResourceDeleteDialogListener starts: the start and
 * success hooks do nothing. The failure hook, when its isDelete argument is true, toasts either
 * the delete-success or the un-favourite message as chosen by the dialog listener's own flag, then
 * refreshes the fragment's list adapter and notifies the fragment.
 */
package app.resource.folder;

import android.content.Context;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;

import java.util.List;

import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCache;

public class ResourceOperationCallback implements ResourceCache.OperationCallback {
    public final ResourceDeleteDialogListener dialogListener;

    public ResourceOperationCallback(ResourceDeleteDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSucceeded(Context context, List<Resource> futureResources, boolean isCancel, String folderId) {

    }

    @Override
    public void onFailed(Context context, List<Resource> futureResources, boolean isDelete, String folderId) {
        if (isDelete) {
            if (dialogListener.isDelete) {
                ToastUtils2.show(ResourceSelectorFragment.getHostActivity(dialogListener.fragment), dialogListener.fragment.getString(R.string
                        .resource_delete_success));
            } else {
                ToastUtils2.show(ResourceSelectorFragment.getHostActivity(dialogListener.fragment), "取消收藏成功");
            }
        }
        // Runs whatever the isDelete argument, so the list is redrawn even when no toast is shown.
        ResourceSelectorFragment.getListAdapter(dialogListener.fragment).notifyDataSetChanged();
        dialogListener.fragment.onResourcesChanged();
    }
}
