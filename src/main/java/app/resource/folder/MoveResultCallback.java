/*
 * Handles the folder picked for a single resource in SubscriptSearchFragment. It moves the
 * fragment's selected resource locally, removes the row at the stored position, and starts a
 * server request to move the resource into the chosen cfid.
 */
package app.resource.folder;

import app.api.urls.ApiUrls;
import app.common.util.ToastUtils2;
import app.resource.cache.db.ResourceDatabase;
import app.resource.ui.ResultAsyncTask;

import com.elnoren.mobile.resource.Resource;
import rss.task.time.TimeRecorder;

public class MoveResultCallback implements FolderMoveTask.FolderMoveCallback {

    // <editor-fold desc="Members">
    public final SubscriptSearchFragment fragment;
    public final int position;
    // </editor-fold>

    // <editor-fold desc="Life Cycle">

    public MoveResultCallback(SubscriptSearchFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }
    // </editor-fold>

    // <editor-fold desc="Implements FolderMoveTask.FolderMoveCallback">

    @Override
    public void onChosen(long cfid, Resource resource) {
        // Changes are made to the fragment's selected resource, which ResourceItemListener3.onMove
        // records before the move dialog opens. The resource argument is not used.
        SubscriptSearchFragment.getSelectedResource(fragment).setCfid(cfid);
        SubscriptSearchFragment.getAllResources(fragment).remove(position);
        // The toast, timestamps and reload only happen while the fragment is still added. The
        // local database update and the server request below run in every case.
        if (fragment.isAdded()) {
            ToastUtils2.showShortText(SubscriptSearchFragment.getHostActivity(fragment), "操作成功");
            TimeRecorder.setUpdateTime(SubscriptSearchFragment.getHostActivity(fragment), System.currentTimeMillis());
            TimeRecorder.setSyncTime(SubscriptSearchFragment.getHostActivity(fragment), System.currentTimeMillis());
            SubscriptSearchFragment.requestReload(fragment);
        }
        // The order is set to the current stored resource count, which places the moved resource
        // after the existing ones.
        SubscriptSearchFragment.getSelectedResource(fragment).setOrder(ResourceDatabase.getInstance(SubscriptSearchFragment.getHostActivity(fragment)).getResourceCount());
        ResourceDatabase.getInstance(SubscriptSearchFragment.getHostActivity(fragment)).updateResource(SubscriptSearchFragment.getSelectedResource(fragment));
        ResultAsyncTask resultAsyncTask = new ResultAsyncTask();
        // The cache is skipped, so the move request always goes to the network instead of being
        // answered from cache.
        resultAsyncTask.setIgnoreCache(true);
        resultAsyncTask.start(new String[]{ApiUrls.moveFolderUrl(SubscriptSearchFragment.getHostActivity(fragment), cfid, SubscriptSearchFragment.getSelectedResource(fragment).getKey(), SubscriptSearchFragment.getSelectedResource(fragment).getCataid())});
    }
    // </editor-fold>
}
