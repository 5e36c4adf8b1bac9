package app.resource.ui;

import com.elnoren.mobile.resource.ResourceFolderEditorActivity;

import app.account.Operation;

public class FolderEditorAction implements Operation {
	public final ResourceFolderFragment mOwner;

	public FolderEditorAction(ResourceFolderFragment owner) {
		mOwner = owner;
	}

	@Override
	public void operate() {
		// Opens the folder editor for the owner fragment's current resource; that resource must be
		// non-null.
		ResourceFolderEditorActivity.start(mOwner.getContext(), ResourceFolderFragment.getCurrentResource(mOwner).getKey());
	}
}
