/*
 * Supplies a Drawable from the view's resources for a stored id, and the lookup happens only when
 * run is called. An id of 0 returns null without touching the resources, and any resource error
 * propagates from run.
 */
package ui.widget;

import android.graphics.drawable.Drawable;

import core.util.ThrowingSupplier;

import com.elnoren.library.widget.ActionView;

public class DrawableResourceLoader implements ThrowingSupplier<Drawable> {
	public final ActionView			view;
	public final int				resId;

	public DrawableResourceLoader(ActionView view, int resId) {
		this.view = view;
		this.resId = resId;
	}

	@Override
	public Drawable run() throws Throwable {
		if (0 != this.resId) {
			@SuppressWarnings("deprecation")
			Drawable ret = this.view.getResources().getDrawable(this.resId);
			return ret;
		}
		return null;
	}
}
