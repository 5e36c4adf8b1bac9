/*
 * Runnable that hides the owner fragment's top bar when run, so the hiding can be queued rather
 * than done at once.
 */
package app.misavio.listener;

import android.view.View;

public class HideViewRunnable implements Runnable {
    public final HomeworkTabsFragment owner;

    public HideViewRunnable(HomeworkTabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        HomeworkTabsFragment.getTopBar(owner).setVisibility(View.GONE);
    }
}
