/*
 * Operation that starts GroupFolderEditorActivity from the fragment, passing null for the folder,
 * so the result returns to the fragment's onActivityResult under REQUEST_FOLDER_EDIT.
 */
package app.group.listener;

import app.account.Operation;

import com.elnoren.mobile.group.branch.GroupFolderEditorActivity;

/**
 * Runs once the user is logged in: opens the editor that creates a folder at the top of the group
 * list; the new folder comes back as the fragment's REQUEST_FOLDER_EDIT result.
 */
public class CreateFolderTask implements Operation {
    public final GroupListFragment2 fragment;

    public CreateFolderTask(GroupListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        // getActivity is null once the fragment is detached, so operate must run while it is
        // attached.
        fragment.startActivityForResult(GroupFolderEditorActivity.createIntent(fragment.getActivity(), null),
                GroupListFragment2.REQUEST_FOLDER_EDIT);
    }
}
