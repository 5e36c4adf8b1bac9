/*
 * Lets MyAndFriendsAdapter read the fragment's tab index and report a finished load for tab 0, 1
 * or 2. Each branch sets the tab, redraws the list and puts the shared footer into load-complete
 * or load-more state. Tabs 0 and 2 also request the next page when their counter is at least 1.
 * Any other page value does nothing.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

public class MyAndFriendsPageListener implements MyAndFriendsAdapter.MyAndFriendsPageCallback {

    public final MyAndFriendsSubDataFragment fragment;

    public MyAndFriendsPageListener(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCurrentPage() {
        return MyAndFriendsSubDataFragment.getTabIndex(fragment);
    }

    @Override
    public void onLoadResult(int page) {
        // Tab 0 clears the load-more flag before it may reload. The footer shows complete only
        // when the id pool is empty and the recommend list is not, so an empty pool with an empty
        // list still offers load more.
        if (page == 0) {
            MyAndFriendsSubDataFragment.getListFooter(fragment).setLoadEnable(true);
            MyAndFriendsSubDataFragment.setTabIndex(fragment, 0);
            MyAndFriendsSubDataFragment.setLoadMoreFlag(fragment, false);
            if (MyAndFriendsSubDataFragment.getResourceRequestCount(fragment) >= 1) {
                MyAndFriendsSubDataFragment.callLoadResourceList(fragment, true);
            }
            MyAndFriendsSubDataFragment.getResourceAdapter(fragment).notifyDataSetChanged();
            if (MyAndFriendsSubDataFragment.getResourceIdPool(fragment).isEmpty() && !MyAndFriendsSubDataFragment.getRecommendList(fragment).isEmpty()) {
                MyAndFriendsSubDataFragment.getListFooter(fragment).showLoadComplete();
            } else {
                MyAndFriendsSubDataFragment.getListFooter(fragment).setLoadEnable(true);
                MyAndFriendsSubDataFragment.getListFooter(fragment).showLoadMore();
            }
        } else if (page == 1) {
            MyAndFriendsSubDataFragment.getListFooter(fragment).setLoadEnable(true);
            MyAndFriendsSubDataFragment.setTabIndex(fragment, 1);
            MyAndFriendsSubDataFragment.getResourceAdapter(fragment).notifyDataSetChanged();
            // Complete needs every shared item loaded and at least one present. For example, 20 of
            // 20 shows complete, while 12 of 20 or 0 of 0 shows load more.
            if (MyAndFriendsSubDataFragment.getSharedList(fragment).size() >= MyAndFriendsSubDataFragment.getTotalSharedCount(fragment) && !MyAndFriendsSubDataFragment.getSharedList(fragment).isEmpty()) {
                MyAndFriendsSubDataFragment.getListFooter(fragment).showLoadComplete();
            } else {
                MyAndFriendsSubDataFragment.getListFooter(fragment).showLoadMore();
            }
        } else if (page == 2) {
            // Tab 2 follows tab 0 using the talent page counter, talent id pool and talent data.
            // It only enables footer loading in its load-more branch.
            MyAndFriendsSubDataFragment.setTabIndex(fragment, 2);
            MyAndFriendsSubDataFragment.setLoadMoreFlag(fragment, false);
            if (MyAndFriendsSubDataFragment.getTalentPage(fragment) >= 1) {
                MyAndFriendsSubDataFragment.callLoadTalentList(fragment, true);
            }
            MyAndFriendsSubDataFragment.getResourceAdapter(fragment).notifyDataSetChanged();
            if (MyAndFriendsSubDataFragment.getTalentIdPool(fragment).isEmpty() && !MyAndFriendsSubDataFragment.getTalentData(fragment).isEmpty()) {
                MyAndFriendsSubDataFragment.getListFooter(fragment).showLoadComplete();
            } else {
                MyAndFriendsSubDataFragment.getListFooter(fragment).setLoadEnable(true);
                MyAndFriendsSubDataFragment.getListFooter(fragment).showLoadMore();
            }
        }
    }
}
