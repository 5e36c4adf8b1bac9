/*
 * Receives a resource load result for MyAndFriendsSubDataFragment and merges it into the
 * fragment's list. The result is dropped when the fragment is finishing, has no adapter, or
 * belongs to an account other than the current one. Otherwise the loaded resources replace the
 * entries, and the getCataTagResource item is appended while logged in. Locally loaded resources
 * are then put in front. Headers and the talent count are updated, a sync is requested, and the
 * data service is stopped unless the shared flag is set.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import app.resource.cache.db.MyAndFriendsDataLoader;
import app.resource.ui.ResourceCache;

import java.util.List;
import java.util.Objects;

public class MyAndFriendsLoadCallback implements ResourceCache.CreateFolderCallback {
    public final MyAndFriendsSubDataFragment fragment;

    public MyAndFriendsLoadCallback(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateStart() {
    }

    @Override
    public void onFolderCreated(long resultCode, List<Resource> resources, Account account) {
        // The refreshing flag is cleared before any check, so it drops on every result, including
        // one that is then ignored.
        MyAndFriendsSubDataFragment.setRefreshingFlag(this.fragment, false);
        if (this.fragment.isFinishing() || MyAndFriendsSubDataFragment.getResourceAdapter(this.fragment) == null) {
            // The passed list is emptied in both the discarded and the merged branches. A result
            // for a different account is left as it is.
            resources.clear();
        } else if (Objects.equals(account.getPuid(), AccountManager.getInstance().getCurrentAccount().getPuid())) { // results of another account are ignored
            // The entries are replaced and the adapter notified under a lock on the fragment
            // class, so other code locking that class never sees a half-filled list.
            synchronized (MyAndFriendsSubDataFragment.class) {
                MyAndFriendsSubDataFragment.getResourceEntries(this.fragment).clear();
                MyAndFriendsSubDataFragment.getResourceEntries(this.fragment).addAll(resources);
                if (!AccountManager.getInstance().isLoggedOut()) {
                    MyAndFriendsSubDataFragment.getResourceEntries(this.fragment).add(MyAndFriendsSubDataFragment.getCataTagResource(this.fragment));
                }
                MyAndFriendsSubDataFragment.getResourceAdapter(this.fragment).notifyDataSetChanged();
                resources.clear();
            }
            // Resources loaded for the current uid with the arguments 100000009 and -1 are stored
            // in the fragment and inserted at index 0, ahead of the entries just added.
            MyAndFriendsSubDataFragment.setResourceList(this.fragment, MyAndFriendsDataLoader.getInstance(MyAndFriendsSubDataFragment.getHostActivity(this.fragment)).loadResources(AccountManager.getInstance().getCurrentAccount().getUid(), "100000009", "-1"));
            MyAndFriendsSubDataFragment.getResourceEntries(this.fragment).addAll(0, MyAndFriendsSubDataFragment.getResourceList(this.fragment));
            // Exactly four such resources clears the system app header; any other count, including
            // zero, updates it.
            if (MyAndFriendsSubDataFragment.getResourceList(this.fragment).size() == 4) {
                MyAndFriendsSubDataFragment.getSystemAppHeader(this.fragment).clear();
            } else {
                MyAndFriendsSubDataFragment.getSystemAppHeader(this.fragment).update();
            }
            // Adds the full entry count, prepended items included, to the existing talent
            // sub-count instead of resetting it.
            MyAndFriendsSubDataFragment.setTalentSubCount(this.fragment, MyAndFriendsSubDataFragment.getTalentSubCount(this.fragment) + MyAndFriendsSubDataFragment.getResourceEntries(this.fragment).size());
            MyAndFriendsSubDataFragment.getResourceAdapter(this.fragment).notifyDataSetChanged();
            MyAndFriendsSubDataFragment.getSyncManager(this.fragment).requestSync(MyAndFriendsSubDataFragment.getHostActivity(this.fragment));
            // A false shared flag sets the loading flag and stops the data service; a true one
            // leaves both untouched.
            if (!MyAndFriendsSubDataFragment.isSharedFlag(this.fragment)) {
                MyAndFriendsSubDataFragment.setLoadingFlag(this.fragment, true);
                MyAndFriendsSubDataFragment.callStopDataService(this.fragment);
            }
        }
    }
}
