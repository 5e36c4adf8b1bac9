/*
 * Maps the twelve numbered actions of FolderShelfCallbacks onto MyAndFriendsSubDataFragment. Most
 * of them delegate straight to one of the fragment's static call methods, and the seventh calls
 * its onEmptyStub. Two work differently: the fourth starts ResourceSortFragment for a result with
 * request code 2, and the eleventh wraps the invitation-code screen in a SubDataOperation that
 * AccountManager runs through runWhenLoggedIn.
 */
package app.resource.folder;

import android.content.Intent;

import app.clearcache.ui.FolderShelfCallbacks;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;
import com.elnoren.study.account.AccountManager;

public class SubDataActions extends FolderShelfCallbacks {
    public final MyAndFriendsSubDataFragment fragment;

    public SubDataActions(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFirstAction() {
        MyAndFriendsSubDataFragment.callCheckSubscribe(fragment);
    }

    @Override
    public void onSecondAction() {
        MyAndFriendsSubDataFragment.callOpenFolderCreate(fragment);
    }

    @Override
    public void onThirdAction() {
        MyAndFriendsSubDataFragment.callShowAddSheet(fragment);
    }

    @Override
    public void onFourthAction() {
        // The intent uses the host activity as its context and ResourceSortFragment as its target
        // class.
        Intent intent = new Intent(MyAndFriendsSubDataFragment.getHostActivity(fragment), ResourceSortFragment.class);
        fragment.launchForResult(intent, 2);
    }

    @Override
    public void onFifthAction() {
        MyAndFriendsSubDataFragment.callOpenCourse(fragment);
    }

    @Override
    public void onSixthAction() {
        MyAndFriendsSubDataFragment.callCheckAccountLoadTalent(fragment, 0);
    }

    @Override
    public void onSeventhAction() {
        fragment.onEmptyStub();
    }

    @Override
    public void onEighthAction() {
        MyAndFriendsSubDataFragment.callOpenAppMarket(fragment);
    }

    @Override
    public void onNinthAction() {
        MyAndFriendsSubDataFragment.callOpenCloudDrive(fragment);
    }

    @Override
    public void onTenthAction() {
        MyAndFriendsSubDataFragment.callOpenMyResources(fragment);
    }

    @Override
    public void onEleventhAction() {
        // The operation goes through runWhenLoggedIn, which receives the fragment, rather than
        // opening the screen directly.
        AccountManager.getInstance().runWhenLoggedIn(fragment, new SubDataOperation(this));
    }

    @Override
    public void onTwelfthAction() {
        MyAndFriendsSubDataFragment.callOpenDownloadCenter(fragment);
    }
}
