/*
 * Turns a right swipe, which SwipeGestureListener detects, into closing the category detail
 * activity with a slide-out animation.
 */
package app.opds.view;

import android.content.Context;

import com.fanzhou.R;
import com.fanzhou.bookstore.ui.BookCateDetailInfoActivity;

import app.common.util.SwipeGestureListener;

public class BookCateBackAction extends SwipeGestureListener {
    public final BookCateDetailInfoActivity activity;

    public BookCateBackAction(BookCateDetailInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void notifySwipeRight() {
        activity.finish();
        // The transition override comes after finish so that it applies to this activity closing.
        activity.overridePendingTransition(R.anim.scale_in_left, R.anim.slide_out_right);
    }
}
