/*
 * Operation that starts CreateNewGroupActivity from the fragment with the folder id "0" as a text
 * extra; no result is awaited.
 */
package app.group.listener;

import android.content.Intent;

import app.account.Operation;

import com.elnoren.mobile.group.ui.CreateNewGroupActivity;

/**
 * Runs once the user is logged in: opens the screen that creates a new group at the top of the
 * group list.
 */
public class CreateGroupTask implements Operation {
    public final GroupListFragment2 fragment;

    public CreateGroupTask(GroupListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        // Needs the fragment attached, since getActivity is null otherwise.
        Intent intent = new Intent(fragment.getActivity(), CreateNewGroupActivity.class);
        intent.putExtra("folderid", "0");
        fragment.startActivity(intent);
    }
}
