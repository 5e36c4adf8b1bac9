/*
 * Dialog button handler that closes the swipe menu, if one was given, and then moves the held
 * resource through ResourceListFragment.moveResourceStatic.
 */
package app.resource.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.Resource;

import app.widget.swipe.SwipeMenuBridge;

public class ResourceRemoveListener implements DialogInterface.OnClickListener {
	public final ResourceListFragment fragment;
	public final SwipeMenuBridge callback;
	public final Resource resource;

	public ResourceRemoveListener(ResourceListFragment fragment, SwipeMenuBridge callback, Resource resource) {
		this.fragment = fragment;
		this.callback = callback;
		this.resource = resource;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The menu is dismissed before the move starts; a null callback skips only this step.
		if (callback != null) {
			callback.dismissMenu();
		}
		ResourceListFragment.moveResourceStatic(fragment, resource);
	}
}
