/*
 * Swipe listener for the nationwide-collected screen. A right swipe slides the screen out through
 * the shared animation helper, and other swipes fall through to the base listener.
 */
package app.scholarship.async;

import android.content.Context;

import com.fanzhou.scholarship.ui.BookNationwideCollected;

import app.common.util.AnimationUtil;
import app.common.util.SwipeGestureListener;

public class NationwideCollectedTask extends SwipeGestureListener {

    public final BookNationwideCollected collected;

    public NationwideCollectedTask(BookNationwideCollected collected, Context context) {
        super(context);
        this.collected = collected;
    }

    @Override
    public void notifySwipeRight() {
        AnimationUtil.slideOut(collected);
    }
}
