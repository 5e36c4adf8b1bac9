/*
 * Starts a drag for the bound item as soon as a finger touches down, without waiting for a long
 * press.
 */
package app.resource.ui;

import android.view.MotionEvent;
import android.view.View;

public class ItemTouchListener implements View.OnTouchListener {

	public final ItemClickHandler owner;

	public final ItemClickHandler.ItemSelectListener item;

	public ItemTouchListener(ItemClickHandler handler, ItemClickHandler.ItemSelectListener item) {
		this.owner = handler;
		this.item = item;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// getActionMasked strips the pointer index, so only the first finger's down event matches,
		// not ACTION_POINTER_DOWN from later fingers.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			if (ItemClickHandler.getListener(owner) != null) {
				ItemClickHandler.getListener(owner).startDrag(item);
				// Consuming the down event makes the view receive the rest of that gesture; all
				// other events, and the no-listener case, fall through.
				return true;
			}
		}
		return false;
	}

}
