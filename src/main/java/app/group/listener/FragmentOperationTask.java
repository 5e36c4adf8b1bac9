/*
 * Operation that, when invoked, asks GroupListFragment.accessShowMenu to show the menu for the
 * stored fragment and view, which lets the caller defer that step until operate runs.
 */
package app.group.listener;

import android.view.View;

import app.account.Operation;
import com.elnoren.mobile.group.branch.GroupListFragment;

public class FragmentOperationTask implements Operation {

    public final GroupListFragment fragment;
    public final View view;

    public FragmentOperationTask(GroupListFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void operate() {
        GroupListFragment.accessShowMenu(fragment, view);
    }
}
