/*
 * Applies the folder move the user chose: the fragment's current resource leaves this folder's
 * list and goes to the folder whose cfid is newParentCfid. It updates the local ResourceDatabase
 * with the resource's folder and order and with the subscription counts of both folders. It then
 * asks the fragment's manager to move the resource, fires a request to the add-friend-group URL,
 * records refresh and sync times, and reloads the fragment.
 */
package app.resource.folder;

import app.api.urls.ApiUrls;
import app.common.util.ToastUtils2;
import app.resource.cache.db.ResourceDatabase;
import app.resource.ui.ResourceUtils2;
import app.resource.ui.ResultAsyncTask;
import app.mobile.main.sync.record.TimeRecorder;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.FolderShelfFragment;
import com.elnoren.study.account.AccountManager;

public class FolderMoveCallback implements FolderMoveTask.OnMoveListener {
    public final FolderShelfFragment fragment;

    public FolderMoveCallback(FolderShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChosen(long newParentCfid, Resource destination) {
        FolderShelfFragment.getListView(fragment).closeOpenedItems();
        // Choosing the folder already shown does nothing beyond closing the opened rows.
        if (newParentCfid == FolderShelfFragment.getFolderInfo(fragment).getCfid()) {
            return;
        }
        // The row leaves the loaded list and the adapter first; the stored record is changed after
        // that.
        FolderShelfFragment.getLoadedResources(fragment).remove(FolderShelfFragment.getResource(fragment));
        if (fragment.isAdded()) {
            ToastUtils2.show(FolderShelfFragment.getHostActivity(fragment), "操作成功");
        }
        FolderShelfFragment.getAdapter(fragment).notifyDataSetChanged();
        FolderShelfFragment.getResource(fragment).setCfid(newParentCfid);
        // nextOrder gives the moved resource a new order value before it is written back with
        // updateResource.
        FolderShelfFragment.getResource(fragment).setOrder(
                ResourceDatabase.getInstance(FolderShelfFragment.getHostActivity(fragment)).nextOrder());
        ResourceDatabase.getInstance(FolderShelfFragment.getHostActivity(fragment))
                .updateResource(FolderShelfFragment.getResource(fragment));
        // When newParentCfid is -1, the target folder's count and the manager move are skipped,
        // but this folder's count below still drops.
        if (newParentCfid != -1) {
            // The target folder is looked up as a resource with category id "100000017" and its
            // cfid as the key. If no such resource is found, only the manager move runs.
            Resource parentResource = ResourceDatabase.getInstance(FolderShelfFragment.getHostActivity(fragment)).findResource(
                    AccountManager.getInstance().getCurrentAccount().getUid(), "100000017",
                    newParentCfid + "");
            if (parentResource != null) {
                FolderInfo folderInfo = ResourceUtils2.toFolderInfo(parentResource);
                // The counts shift by one in each direction, each written back through
                // insertResource. For example, a target count of 2 becomes 3 and this folder's 5
                // becomes 4.
                folderInfo.setSubsCount(folderInfo.getSubsCount() + 1);
                ResourceDatabase.getInstance(FolderShelfFragment.getHostActivity(fragment))
                        .insertResource(ResourceUtils2.toResource(folderInfo));
            }
            FolderShelfFragment.getManager(fragment).moveResourceToFolder(AccountManager.getInstance().getCurrentAccount(),
                    FolderShelfFragment.getParentFolders(fragment), newParentCfid, FolderShelfFragment.getResource(fragment));
        }
        FolderShelfFragment.getFolderInfo(fragment).setSubsCount(FolderShelfFragment.getFolderInfo(fragment).getSubsCount() - 1);
        ResourceDatabase.getInstance(FolderShelfFragment.getHostActivity(fragment))
                .insertResource(ResourceUtils2.toResource(FolderShelfFragment.getFolderInfo(fragment)));
        ResultAsyncTask addCardToGroupTask = new ResultAsyncTask();
        addCardToGroupTask.setIgnoreCache(true);
        // The URL carries the resource's cfid, which was updated above, together with its key and
        // cataid.
        addCardToGroupTask.execute(new String[]{ApiUrls.getAddUserFriendGroupUrl(FolderShelfFragment.getHostActivity(fragment),
                FolderShelfFragment.getResource(fragment).getCfid(),
                FolderShelfFragment.getResource(fragment).getKey(),
                FolderShelfFragment.getResource(fragment).getCataid())});
        // Both timestamps use the current time, and reload() then refreshes the fragment.
        TimeRecorder.recordRefresh(FolderShelfFragment.getHostActivity(fragment), System.currentTimeMillis());
        TimeRecorder.recordSync(FolderShelfFragment.getHostActivity(fragment), System.currentTimeMillis());
        FolderShelfFragment.reload(fragment);
    }
}
