/*
 * Runnable that, when run, removes the given view from the activity's content container. It holds
 * both the activity and the view until then.
 */
package app.opds.view;

import android.view.View;

import com.fanzhou.bookstore.ui.OpdsSiteActivity;

public class RemoveViewRunnable implements Runnable {
    public final OpdsSiteActivity activity;
    public final View view;

    public RemoveViewRunnable(OpdsSiteActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        OpdsSiteActivity.getContentContainer(activity).removeView(view);
    }
}
