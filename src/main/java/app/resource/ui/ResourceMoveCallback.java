/*
 * Folder chooser callback: once a target folder is picked, it copies the held resource there
 * through ResourceCenter.copyResource and reports to the given listener.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;

import app.resource.folder.FolderMoveTask;

public class ResourceMoveCallback implements FolderMoveTask.FolderMoveCallback {
	public final ResourceCenter manager;
	public final Context context;
	public final Resource resource;
	public final ResourceCache.OperationCallback listener;

	public ResourceMoveCallback(ResourceCenter manager, Context context, Resource resource, ResourceCache.OperationCallback listener) {
		this.manager = manager;
		this.context = context;
		this.resource = resource;
		this.listener = listener;
	}

	@Override
	public void onChosen(long cfid, Resource folder) {
		// Only the chosen cfid is used; the folder object is not read.
		manager.copyResource(context, resource, cfid, listener);
	}
}
