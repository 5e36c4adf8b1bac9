/*
 * Swipe gesture listener for the book detail page: a right swipe closes the hosting activity with
 * a finish animation. The helper's context must be an Activity, or the cast fails.
 */
package app.scholarship.async;

import android.app.Activity;
import android.content.Context;

import app.common.util.AnimationUtil;
import app.common.util.SwipeGestureListener;

import com.fanzhou.scholarship.ui.BookDetailActivity;

public class DetailPageHelper extends SwipeGestureListener {
    public final BookDetailActivity.BookDetailHelper host;

    public DetailPageHelper(BookDetailActivity.BookDetailHelper host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    public void notifySwipeRight() {
        AnimationUtil.finishWithAnimation((Activity) BookDetailActivity.BookDetailHelper.getHostContext(host));
    }
}
