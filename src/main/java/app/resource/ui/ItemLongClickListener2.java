/*
 * Turns a long press into a drag start for the bound selectable item, but only when the owning
 * handler has a listener.
 */
package app.resource.ui;

import android.view.View;

public class ItemLongClickListener2 implements View.OnLongClickListener {

	public final ItemClickHandler owner;

	public final ItemClickHandler.ItemSelectListener item;

	public ItemLongClickListener2(ItemClickHandler handler, ItemClickHandler.ItemSelectListener item) {
		this.owner = handler;
		this.item = item;
	}

	@Override
	public boolean onLongClick(View v) {
		if (ItemClickHandler.getListener(owner) != null) {
			ItemClickHandler.getListener(owner).startDrag(item);
			// Returning true consumes the long press; returning false leaves it unhandled for the
			// platform.
			return true;
		}
		return false;
	}

}
