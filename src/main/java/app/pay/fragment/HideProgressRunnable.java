/*
 * Delayed action that hides the loading view of the fragment owning the given FetchPrizeTask.
 */
package app.pay.fragment;

import android.view.View;

public class HideProgressRunnable implements Runnable {
    public final FetchPrizeTask owner;

    public HideProgressRunnable(FetchPrizeTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PayFragment.getLoadingView(owner.owner).setVisibility(View.GONE);
    }
}
