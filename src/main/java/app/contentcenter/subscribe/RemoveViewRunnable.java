/*
 * Removes a given page view from the activity's gesture layout when run; because it is a Runnable,
 * the removal can be posted to run later.
 */
package app.contentcenter.subscribe;

import android.view.View;

public class RemoveViewRunnable implements Runnable {

    public final SubscriptionCenterActivity activity;

    public final View view;

    public RemoveViewRunnable(SubscriptionCenterActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        SubscriptionCenterActivity.getGestureLayout(activity).removeView(view);
    }
}
