/*
 * Swipe gesture listener whose right swipe finishes the review activity through the animated
 * finish helper.
 */
package app.scholarship.async;

import android.content.Context;

import com.fanzhou.scholarship.ui.BookReviewActivity;

import app.common.util.AnimationUtil;
import app.common.util.SwipeGestureListener;

public class BookReviewHelper extends SwipeGestureListener {

	public final BookReviewActivity activity;

	/**
	 * The context goes to the gesture superclass, and the activity is kept separately as the one
	 * to finish.
	 */
	public BookReviewHelper(BookReviewActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void notifySwipeRight() {
		AnimationUtil.finishWithAnimation(activity);
	}

}
