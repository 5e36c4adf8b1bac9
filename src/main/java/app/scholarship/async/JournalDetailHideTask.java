/*
 * Swipe gesture callback for the journal detail fragment: a rightward swipe plays the swipe-back
 * animation on the fragment's host activity.
 */
package app.scholarship.async;

import android.content.Context;

import app.common.util.AnimationUtil;
import app.common.util.SwipeGestureListener;

import com.fanzhou.scholarship.ui.JournalDetailActivity.JournalDetailFragment;

public class JournalDetailHideTask extends SwipeGestureListener {

    public final JournalDetailFragment holder;

    public JournalDetailHideTask(JournalDetailFragment holder, Context context) {
        super(context);
        this.holder = holder;
    }

    @Override
    public void notifySwipeRight() {
        AnimationUtil.swipeBack(holder.getActivity());
    }
}
