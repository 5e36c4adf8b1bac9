/*
 * Hides the topic body fragment's loading view and then resets its load-more footer, as a posted
 * or delayed task.
 */
package app.group.listener2;

import android.view.View;

public class DelayedHideRunnable implements Runnable {

    public final TopicBodyFragment owner;

    public DelayedHideRunnable(TopicBodyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TopicBodyFragment.getLoadingView(owner).setVisibility(View.GONE);
        TopicBodyFragment.resetLoadMoreFooter(owner);
    }
}
