/*
 * Receives the outcome of the delete started by DeleteDialogListener and updates the host
 * fragment. All of its work sits in onFailed, while onStart and onSucceeded do nothing. The
 * listener's isFavorite flag picks which success toast appears.
 */
package app.resource.folder;

import android.content.Context;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCache;

import java.util.List;

/**
 * Implements `OperationCallback` to handle the delete/cancel favorite operations.
 */
public class DeleteResultCallback implements ResourceCache.OperationCallback {
    public final DeleteDialogListener listener;

    public DeleteResultCallback(DeleteDialogListener listener) {this.listener = listener;}

    @Override
    public void onStart() {}

    @Override
    public void onFailed(Context context,
                         List<Resource> resources,
                         boolean isSuccess,
                         String errorMessage) {
        // Toasts appear only when isSuccess is true: a favorite shows the string resource, and
        // anything else shows the fixed cancel-favorite text.
        if (isSuccess) {
            if (listener.isFavorite) {
                ToastUtils2.showToast(
                        FolderSelectFragment.getHostActivity(listener.fragment),
                        listener.fragment.getString(R.string.resource_delete_success));
            } else {
                ToastUtils2.showToast(
                        FolderSelectFragment.getHostActivity(listener.fragment),
                        "取消收藏成功"
                );
            }
        }

        // Whatever the result, the adapter is redrawn and the collect button is re-evaluated, so
        // both reflect the operation.
        FolderSelectFragment.getAdapter(listener.fragment).notifyDataSetChanged();
        listener.fragment.updateCollectButton();
    }

    @Override
    public void onSucceeded(Context context,
                            List<Resource> resources,
                            boolean isSuccess,
                            String message) {}
}
