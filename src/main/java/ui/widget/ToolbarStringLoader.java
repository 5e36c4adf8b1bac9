/*
 * Supplies a string from the toolbar's resources for a stored id when run is called. An id of 0
 * returns null without touching the resources.
 */
package ui.widget;

import core.util.ThrowingSupplier;

import com.elnoren.library.widget.CToolbar;

public class ToolbarStringLoader implements ThrowingSupplier<String> {
	public final CToolbar			toolbar;
	public final int			resId;

	public ToolbarStringLoader(CToolbar toolbar, int resId) {
		this.toolbar = toolbar;
		this.resId = resId;
	}

	@Override
	public String run() throws Throwable {
		if (0 != this.resId) {
			return this.toolbar.getResources().getString(this.resId);
		}
		return null;
	}
}
