/*
 * Refreshes FolderSelectFragment when a ResourceCache operation reports through onFailed; onStart
 * and onSucceeded are empty.
 */
package app.resource.folder;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;

import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCache;

import java.util.List;

public class CollectCallback2 implements ResourceCache.OperationCallback {
    public final FolderSelectFragment owner;

    public CollectCallback2(FolderSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFailed(Context context, List<Resource> resources, boolean result, String statusMsg) {
        // Redraws every bound row before the toast, then updates the collect button. The context,
        // resources, result and status message arguments are not read, so the same steps run
        // whatever the outcome.
        FolderSelectFragment.getAdapter(owner).notifyDataSetChanged();
        ToastUtils2.showText(FolderSelectFragment.getHostActivity(owner), "收藏成功");
        //更改收藏按钮的状态
        owner.updateCollectButton();
    }

    @Override
    public void onSucceeded(Context context, List<Resource> resources, boolean result, String statusMsg) {

    }
}
