/*
 * Operation that opens ResourceFolderEditorActivity from the owner's context for the key of the
 * owner's current resource, read through ResourceListFragment.getCurrentResource.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.ResourceFolderEditorActivity;

import app.account.Operation;

public class FolderEditorAction implements Operation {
	public final ResourceListFragment mOwner;

	public FolderEditorAction(ResourceListFragment owner) {
		mOwner = owner;
	}

	@Override
	public void operate() {
		ResourceFolderEditorActivity.start(mOwner.getContext(), ResourceListFragment.getCurrentResource(mOwner).getKey());
	}
}
