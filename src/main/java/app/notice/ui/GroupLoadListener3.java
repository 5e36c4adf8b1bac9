/*
 * Feeds the circle leaf groups into the search fragment's group filter once a group load succeeds.
 */
package app.notice.ui;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;

import java.util.List;

public class GroupLoadListener3 implements GroupManager.GroupLoadCallback {
    public final SearchPersonFragment fragment;

    public GroupLoadListener3(SearchPersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinished(boolean success, String err) {
        // On failure the error text is ignored and the fragment's groups are left unchanged.
        // onStart does nothing either.
        if (success) {
            List<Group> newData = GroupManager.getInstance(fragment.getActivity()).getCircleLeaves();
            SearchPersonFragment.filterGroupsOf(fragment, newData);
        }
    }
}
