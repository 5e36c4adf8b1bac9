/*
 * Cache state listener for the my-and-friends fragment. When a load ends or fails, the fragment
 * refreshes its resources; a load start does nothing.
 */
package app.resource.folder;

import app.resource.ui.ResourceCache;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

public class MyFriendsSubDataListener implements ResourceCache.StateListener {
    public final MyAndFriendsSubDataFragment fragment;

    public MyFriendsSubDataListener(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadEnd() {
        // The check keeps the refresh away from a fragment that is being torn down; onLoadError
        // applies the same check.
        if (fragment.isFinishing()) return;

        MyAndFriendsSubDataFragment.callRefreshResources(fragment);
    }

    @Override
    public void onLoadError() {
        if (fragment.isFinishing()) return;

        MyAndFriendsSubDataFragment.callRefreshResources(fragment);
    }
}
