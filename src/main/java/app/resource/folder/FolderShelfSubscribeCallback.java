/*
 * Reports a subscribe result to FolderShelfFragment through onFailed; onStart and onSucceeded are
 * empty.
 */
package app.resource.folder;

import android.content.Context;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.FolderShelfFragment;

import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCache;

import java.util.List;

public class FolderShelfSubscribeCallback implements ResourceCache.OperationCallback {

    public final FolderShelfFragment fragment;

    public FolderShelfSubscribeCallback(FolderShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFailed(Context context, List<Resource> resources, boolean result, String statusMsg) {
        // Only a true result is acted on, and a false one shows nothing. The success string is
        // shown, and only in history mode is the folder list redrawn and the select-all button
        // updated.
        if (result) {
            ToastUtils2.showTextRes(FolderShelfFragment.getHostActivity(fragment), R.string.add_subscription_success);
            if (FolderShelfFragment.isHistoryModeOf(fragment)) {
                FolderShelfFragment.getFolderAdapter(fragment).notifyDataSetChanged();
                fragment.updateSelectAllButton();
            }
        }
    }

    @Override
    public void onSucceeded(Context context, List<Resource> resources, boolean result, String statusMsg) {
    }
}
