/*
 * Applies a folder move chosen from a picker to the fragment's current resource. It updates the
 * resource's folder id and order, removes the entry at the stored list position and syncs the
 * share type. It then saves the resource through the channel DAO and sends the move request to the
 * server in a ResultAsyncTask. The toast, the timestamps and the refresh broadcast are sent only
 * while the fragment is attached.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;
import com.elnoren.study.account.AccountManager;

import app.api.urls.ApiUrls;
import app.common.util.ToastUtils2;
import app.resource.cache.db.ResourceDatabase;
import app.resource.ui.ResultAsyncTask;
import app.mobile.main.record.time.TimeRecorder;

public class FolderMoveCallback2 implements FolderMoveTask.FolderMoveCallback {
    public final MyAndFriendsSubDataFragment fragment;
    public final int position;

    public FolderMoveCallback2(MyAndFriendsSubDataFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onChosen(long folderId, Resource resource) {
        // Nothing happens when the picker returns -1 or the folder the resource is already in; for
        // example, moving from folder 5 to folder 5 does nothing. The fragment's current resource,
        // not the resource argument, is what gets moved.
        if (folderId != -1 && folderId != MyAndFriendsSubDataFragment.getCurrentResource(fragment).getCfid()) {
            MyAndFriendsSubDataFragment.getCurrentResource(fragment).setCfid(folderId);
            MyAndFriendsSubDataFragment.getCurrentResource(fragment).setOrder(ResourceDatabase.getChannelDao(MyAndFriendsSubDataFragment.getHostActivity(fragment)).getNextOrder());
            // position must still index the entry list, since remove(int) throws when it is out of
            // range.
            MyAndFriendsSubDataFragment.getResourceEntries(fragment).remove(position);
            MyAndFriendsSubDataFragment.getSubscriptionHelper(fragment)
                    .syncShareType(AccountManager.getInstance().getCurrentAccount(),
                            MyAndFriendsSubDataFragment.getSyncManager(fragment), folderId, MyAndFriendsSubDataFragment.getCurrentResource(fragment));
            MyAndFriendsSubDataFragment.getCurrentResource(fragment).setOrder(ResourceDatabase.getChannelDao(MyAndFriendsSubDataFragment.getHostActivity(fragment)).getNextOrder());
            ResourceDatabase.getChannelDao(MyAndFriendsSubDataFragment.getHostActivity(fragment)).update(MyAndFriendsSubDataFragment.getCurrentResource(fragment));
            // The toast, timestamps and broadcast are skipped once the fragment is detached; the
            // database update above and the server request below run regardless.
            if (fragment.isAdded()) {
                ToastUtils2.showMessage(MyAndFriendsSubDataFragment.getHostActivity(fragment), "操作成功");
                TimeRecorder.setUpdateTime(MyAndFriendsSubDataFragment.getHostActivity(fragment), System.currentTimeMillis());
                TimeRecorder.setRecordTime(MyAndFriendsSubDataFragment.getHostActivity(fragment), System.currentTimeMillis());
                MyAndFriendsSubDataFragment.callSendRefreshBroadcast(fragment);
            }
            ResultAsyncTask task = new ResultAsyncTask();
            task.setIgnoreCache(true);
            task.execute(new String[]{ApiUrls.moveFolderUrl(MyAndFriendsSubDataFragment.getHostActivity(fragment), folderId, MyAndFriendsSubDataFragment.getCurrentResource(fragment).getKey(), MyAndFriendsSubDataFragment.getCurrentResource(fragment).getCataid())});
        }
    }
}
