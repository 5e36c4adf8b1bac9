/*
 * Answers group operations raised by the home search adapter by acting on the search fragment.
 * Most calls pass straight to static helpers of the fragment, while folder editing starts an
 * editor activity here. Editing and pinning first hide the search view's soft keyboard.
 */
package app.home.search;

import android.content.Intent;
import android.os.Bundle;

import app.group.listener.GroupNavigator;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupFolderEditorActivity;
import com.elnoren.mobile.resource.home.HomeSearchAdapter;
import com.elnoren.mobile.resource.home.NewHomeSearchFragment;

public class HomeSearchCallbacks implements HomeSearchAdapter.GroupOperationListener {
    public final NewHomeSearchFragment fragment;

    public HomeSearchCallbacks(NewHomeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEditFolder(Group group) {
        NewHomeSearchFragment.getSearchView(fragment).hideSoftInput();
        Intent intent = new Intent(fragment.getActivity(), GroupFolderEditorActivity.class);
        // The mode "edit" and the group, as the folder, go into one bundle that is attached to the
        // intent under "args".
        Bundle args = new Bundle();
        args.putString("option", "edit");
        args.putParcelable("folder", group);
        intent.putExtra("args", args);
        // The editor is started from the host activity, not the fragment, so its result with
        // request code 31120 arrives at the activity's onActivityResult.
        fragment.getActivity().startActivityForResult(intent, 31120);
    }

    @Override
    public void onGroupClick(Group group) {
        NewHomeSearchFragment.handleGroupClick(fragment, group);
    }

    @Override
    public void onPinGroup(Group group) {
        NewHomeSearchFragment.getSearchView(fragment).hideSoftInput();
        NewHomeSearchFragment.pinGroup(fragment, group);
    }

    @Override
    public void onGroupSettings(Group group) {
        NewHomeSearchFragment.openGroupSettings(fragment, group);
    }

    @Override
    public void onOpenGroupList(Group group) {
        // Opening the group list goes through the shared navigator with the host activity instead
        // of through a fragment helper.
        GroupNavigator.openGroupList(fragment.getActivity(), group);
    }

    @Override
    public void onGroupOpen(Group group) {
        NewHomeSearchFragment.openGroup(fragment, group);
    }

    @Override
    public void onGroupMore(Group group) {
        NewHomeSearchFragment.showGroupMore(fragment, group);
    }

    @Override
    public void onLeaveGroup(Group group) {
        NewHomeSearchFragment.leaveGroup(fragment, group);
    }
}
