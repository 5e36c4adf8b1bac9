/*
 * Turns a long press into a drag start for the bound item, but only when the owning handler has a
 * listener.
 */
package app.resource.ui;

import android.view.View;

public class ItemLongClickListener implements View.OnLongClickListener {

	public final ItemClickHandler owner;

	public final ItemClickHandler.ItemListener item;

	public ItemLongClickListener(ItemClickHandler handler, ItemClickHandler.ItemListener item) {
		this.owner = handler;
		this.item = item;
	}

	@Override
	public boolean onLongClick(View v) {
		if (ItemClickHandler.getListener(owner) != null) {
			ItemClickHandler.getListener(owner).startDrag(item);
			// Returning true consumes the long press; returning false lets the platform treat it
			// as unhandled.
			return true;
		}
		return false;
	}

}
