/*
 * Swipe gesture listener that finishes the category activity with the animated finish helper on a
 * right swipe.
 */
package app.scholarship.async;

import android.content.Context;

import com.fanzhou.scholarship.ui.CategoryActivity;

import app.common.util.AnimationUtil;
import app.common.util.SwipeGestureListener;

public class CategoryHelper extends SwipeGestureListener {

	public final CategoryActivity activity;

	public CategoryHelper(CategoryActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void notifySwipeRight() {
		AnimationUtil.finishWithAnimation(activity);
	}
}
