/*
 * Responds to login events for MyAndFriendsSubDataFragment. onStart resets the fragment to an
 * empty first-page state: it clears headers, lists and id pools, resets page numbers and counts,
 * disables the footer, then notifies the adapter and reloads resources. onCancel keeps the
 * existing data, reloads resources, re-enables and resets the footer, and refreshes or updates
 * each header that exists. onFinish does nothing.
 */
package app.resource.folder;

import app.account.LoginEvents;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

public class MyAndFriendsRefreshCallback implements LoginEvents {
    public final MyAndFriendsSubDataFragment fragment;

    public MyAndFriendsRefreshCallback(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        // Both onStart and onCancel begin by setting the loading flag to false.
        MyAndFriendsSubDataFragment.setLoadingFlag(this.fragment, false);
        // Each header may be null and is checked before it is cleared.
        if (MyAndFriendsSubDataFragment.getCommonUseHeader(this.fragment) != null) {
            MyAndFriendsSubDataFragment.getCommonUseHeader(this.fragment).clear();
        }
        if (MyAndFriendsSubDataFragment.getCloudHeader(this.fragment) != null) {
            MyAndFriendsSubDataFragment.getCloudHeader(this.fragment).clear();
        }
        if (MyAndFriendsSubDataFragment.getResourceHeader(this.fragment) != null) {
            MyAndFriendsSubDataFragment.getResourceHeader(this.fragment).clear();
        }
        if (MyAndFriendsSubDataFragment.getResourceHeader(this.fragment) != null) {
            MyAndFriendsSubDataFragment.getResourceHeader(this.fragment).clear();
        }
        if (MyAndFriendsSubDataFragment.getSystemAppHeader(this.fragment) != null) {
            MyAndFriendsSubDataFragment.getSystemAppHeader(this.fragment).clear();
        }
        // Pages restart at 1 and page counts at 0, so paging starts again from the first page
        // after this reset.
        MyAndFriendsSubDataFragment.getResourceEntries(this.fragment).clear();
        MyAndFriendsSubDataFragment.getSharedList(this.fragment).clear();
        MyAndFriendsSubDataFragment.getTalentData(this.fragment).clear();
        MyAndFriendsSubDataFragment.setTalentPage(this.fragment, 1);
        MyAndFriendsSubDataFragment.getTalentIdPool(this.fragment).clear();
        MyAndFriendsSubDataFragment.getResourceIdPool(this.fragment).clear();
        MyAndFriendsSubDataFragment.setResourcePage(this.fragment, 1);
        MyAndFriendsSubDataFragment.setTalentPageCount(this.fragment, 0);
        MyAndFriendsSubDataFragment.setResourceRequestPage(this.fragment, 1);
        MyAndFriendsSubDataFragment.setResourcePageCount(this.fragment, 0);
        MyAndFriendsSubDataFragment.setLoadMoreFlag(this.fragment, false);
        // The footer is disabled and the adapter is told its data is now empty before
        // callRefreshResources reloads.
        MyAndFriendsSubDataFragment.getListFooter(this.fragment).setLoadEnable(false);
        MyAndFriendsSubDataFragment.getResourceAdapter(this.fragment).notifyDataSetChanged();
        MyAndFriendsSubDataFragment.callRefreshResources(this.fragment);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
        MyAndFriendsSubDataFragment.setLoadingFlag(this.fragment, false);
        // The title is reset and resources are reloaded before the footer is re-enabled; no list
        // is cleared on this path.
        this.fragment.setTitleText();
        MyAndFriendsSubDataFragment.callRefreshResources(this.fragment);
        MyAndFriendsSubDataFragment.getListFooter(this.fragment).setLoadEnable(true);
        MyAndFriendsSubDataFragment.getListFooter(this.fragment).resetStatus();
        // The common-use header uses refresh() and the others use update(); any null header is
        // skipped.
        if (MyAndFriendsSubDataFragment.getCommonUseHeader(this.fragment) != null) {
            MyAndFriendsSubDataFragment.getCommonUseHeader(this.fragment).refresh();
        }
        if (MyAndFriendsSubDataFragment.getCloudHeader(this.fragment) != null) {
            MyAndFriendsSubDataFragment.getCloudHeader(this.fragment).update();
        }
        if (MyAndFriendsSubDataFragment.getResourceHeader(this.fragment) != null) {
            MyAndFriendsSubDataFragment.getResourceHeader(this.fragment).update();
        }
        if (MyAndFriendsSubDataFragment.getSystemAppHeader(this.fragment) != null) {
            MyAndFriendsSubDataFragment.getSystemAppHeader(this.fragment).update();
        }
    }
}
