/*
 * Supplies a string from the view's resources for a stored id when run is called. An id of 0
 * returns null instead of looking anything up.
 */
package ui.widget;

import core.util.ThrowingSupplier;

import com.elnoren.library.widget.ActionView;

public class StringResourceLoader implements ThrowingSupplier<String> {
	public final ActionView			view;
	public final int			resId;

	public StringResourceLoader(ActionView view, int resId) {
		this.view = view;
		this.resId = resId;
	}

	@Override
	public String run() throws Throwable {
		if (0 != this.resId) {
			return this.view.getResources().getString(this.resId);
		}
		return null;
	}
}
