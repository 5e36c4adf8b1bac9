/*
 * Long-press listener that forwards the resource it is bound to to the adapter's item listener, if
 * there is one.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Resource;

public class ResourceLongClickListener2 implements View.OnLongClickListener {
	public final ResourceAdapter2 owner;
	public final Resource resource;

	public ResourceLongClickListener2(ResourceAdapter2 owner, Resource resource) {
		this.owner = owner;
		this.resource = resource;
	}

	@Override
	public boolean onLongClick(View v) {
		if (ResourceAdapter2.getItemListener(owner) != null) {
			ResourceAdapter2.getItemListener(owner).onResourceLongPress(resource);
		}
		// Returning true marks the long press as consumed even when there is no listener, so no
		// click follows it.
		return true;
	}
}
