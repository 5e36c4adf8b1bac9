/*
 * Treats a right swipe as back navigation within the OPDS site.
 */
package app.opds.view;

import android.content.Context;

import com.fanzhou.R;
import com.fanzhou.bookstore.ui.OpdsSiteActivity;

import app.common.util.SwipeGestureListener;

public class OpdsBackHandler extends SwipeGestureListener {
    public final OpdsSiteActivity activity;

    public OpdsBackHandler(OpdsSiteActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void notifySwipeRight() {
        // With more than one path on the stack, for example three, it pops one level. At the root
        // it closes the activity with the slide-out animation.
        if (OpdsSiteActivity.getPathStack(activity).size() > 1) {
            OpdsSiteActivity.popPath(activity, false);
        } else {
            activity.finish();
            activity.overridePendingTransition(R.anim.scale_in_left, R.anim.slide_out_right);
        }
    }
}
