package app.resource.folder;

import android.content.Intent;

import app.clearcache.ui.FolderShelfCallbacks;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;
import com.elnoren.study.account.AccountManager;

/**
 * Maps each folder shelf callback to an action on the sub-data fragment.
 */
public class SubDataActions extends FolderShelfCallbacks {
    public final MyAndFriendsSubDataFragment fragment;

    public SubDataActions(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddResource() {
        MyAndFriendsSubDataFragment.callOpenCourse(fragment);
    }

    @Override
    public void onSortChanged() {
        MyAndFriendsSubDataFragment.callCheckSubscribe(fragment);
    }

    @Override
    public void onManage() {
        MyAndFriendsSubDataFragment.callShowAddSheet(fragment);
    }

    @Override
    public void openPicker() {
        Intent intent = new Intent(MyAndFriendsSubDataFragment.getHostActivity(fragment), ResourceSortFragment.class);
        // Request code 2 identifies the sort screen result in the fragment's result handling.
        fragment.launchForResult(intent, 2);
    }

    @Override
    public void onDelete() {
        MyAndFriendsSubDataFragment.callOpenFolderCreate(fragment);
    }

    @Override
    public void onFilter() {
        MyAndFriendsSubDataFragment.callCheckAccountLoadTalent(fragment, 0);
    }

    @Override
    public void onReload() {
        fragment.onEmptyStub();
    }

    @Override
    public void onSelectAll() {
        MyAndFriendsSubDataFragment.callOpenAppMarket(fragment);
    }

    @Override
    public void onMove() {
        MyAndFriendsSubDataFragment.callOpenCloudDrive(fragment);
    }

    @Override
    public void onShare() {
        MyAndFriendsSubDataFragment.callOpenMyResources(fragment);
    }

    @Override
    public void onLogin() {
        // The invitation code screen only opens once the user is logged in.
        AccountManager.getInstance().runWhenLoggedIn(fragment, new SubDataOperation(this));
    }

    @Override
    public void onRename() {
        MyAndFriendsSubDataFragment.callOpenDownloadCenter(fragment);
    }
}
