/*
 * Operation that builds a GroupId with id "0" marked as a folder and hands it, with the action, to
 * GroupListEditorLauncher.startEditFolder under REQUEST_EDIT_GROUPS.
 */
package app.group.listener;

import app.account.Operation;

import com.elnoren.mobile.group.branch.GroupId;

/**
 * Runs once the user is logged in: opens the group list editor on the top of the group list; the
 * action says which part is edited (1: the pinned groups, otherwise the whole list).
 */
public class LoggedInActionTask implements Operation {
    public final GroupListFragment2 fragment;
    public final int action;

    public LoggedInActionTask(GroupListFragment2 fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void operate() {
        GroupId root = new GroupId();
        root.setId("0");
        root.setIsFolder(1);
        // Needs the fragment attached, since its activity is what starts the editor.
        GroupListEditorLauncher.startEditFolder(fragment.getActivity(), root, action, GroupListFragment2.REQUEST_EDIT_GROUPS);
    }
}
