/*
 * Relays a compound button's checked state to the selection listener of the owning
 * ItemClickHandler, when one is set, together with the resource bound at construction.
 */
package app.resource.ui;

import android.widget.CompoundButton;

import com.elnoren.mobile.resource.Resource;

public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	public final ItemClickHandler owner;

	public final Resource resource;

	public CheckedChangeListener(ItemClickHandler handler, Resource resource) {
		this.owner = handler;
		this.resource = resource;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The listener is looked up on each change, so one set or cleared after binding takes
		// effect; with none set, the change is dropped.
		if (ItemClickHandler.getListener(owner) != null) {
			ItemClickHandler.getListener(owner).onSelectionChanged(resource, isChecked);
		}
	}

}
