/*
 * Starts GroupLoadTask2 on a new thread unless the fragment is already refreshing. Setting the
 * flag first makes repeated taps return early until the task clears it.
 */
package app.group.listener;

import app.account.Operation;

import com.elnoren.mobile.group.branch.GroupListFragment;

public class GroupOperation implements Operation {

public final GroupListFragment fragment;

public GroupOperation(GroupListFragment fragment) {
this.fragment = fragment;
}

@Override
public void operate() {
if (GroupListFragment.isRefreshing(fragment)) return;
GroupListFragment.setRefreshingOf(fragment, true);
new Thread(new GroupLoadTask2(this)).start();
}

}
