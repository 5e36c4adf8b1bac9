/*
 * Answers MyAndFriendsAdapter's count query for a resource id by asking the fragment's sync
 * manager, which is fetched from the fragment on each call.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

public class MyAndFriendsCountListener implements MyAndFriendsAdapter.MyAndFriendsCountProvider {

    public final MyAndFriendsSubDataFragment fragment;

    public MyAndFriendsCountListener(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getResourceCount(long resourceId) {
        return MyAndFriendsSubDataFragment.getSyncManager(fragment).getResourceCountFor(resourceId);
    }
}
