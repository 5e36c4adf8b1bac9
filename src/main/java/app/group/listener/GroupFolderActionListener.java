/*
 * Group-list row action callbacks that forward each action to a static helper on
 * GroupListFragment2, closing the row menu first for rename and move. Rename instead opens the
 * folder editor with the group packed as a "folder" parcelable and the option "edit". Parent
 * clicks do nothing.
 */
package app.group.listener;

import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupFolderEditorActivity;
import com.elnoren.mobile.group.branch.GroupListAdapter;

public class GroupFolderActionListener implements GroupListAdapter.GroupActionListener {
    public final GroupListFragment2 fragment;

    public GroupFolderActionListener(GroupListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onJoinGroup(Group group) {
        GroupListFragment2.invokeApplyGroupCheck(fragment, group);
    }

    @Override
    public void onRenameGroup(Group group) {
        GroupListFragment2.getListView(fragment).closeMenu();
        Intent intent = new Intent(fragment.getActivity(), GroupFolderEditorActivity.class);
        // The editor's inputs travel nested in a Bundle under the "args" extra rather than as
        // top-level extras.
        Bundle args = new Bundle();
        args.putString("option", "edit");
        args.putParcelable("folder", group);
        intent.putExtra("args", args);
        // The fragment receives the editor result under this request code.
        fragment.startActivityForResult(intent, GroupListFragment2.REQUEST_FOLDER_EDIT);
    }

    @Override
    public void onMoveGroup(Group group) {
        GroupListFragment2.getListView(fragment).closeMenu();
        GroupListFragment2.invokeMoveGroupToFolder(fragment, group);
    }

    @Override
    public void onExitGroup(Group group) {
        GroupListFragment2.invokeQuitGroup(fragment, group);
    }

    @Override
    public void onParentClick(Group group) {

    }

    @Override
    public void onDeleteGroup(Group group) {
        GroupListFragment2.invokeDeleteFolder(fragment, group);
    }

    /**
     * The mute, unpin and top actions call invokeToggleTop, invokeLoadGroupSetting and
     * invokeLeaveGroup respectively; change these mappings here.
     */
    @Override
    public void onMuteGroup(Group group) {
        GroupListFragment2.invokeToggleTop(fragment, group);
    }

    @Override
    public void onUnpinGroup(Group group) {
        GroupListFragment2.invokeLoadGroupSetting(fragment, group);
    }

    @Override
    public void onTopGroup(Group group) {
        GroupListFragment2.invokeLeaveGroup(fragment, group);
    }
}
