/*
 * Runnable that hides a view by setting it to GONE, which also frees its layout space; the view is
 * fetched from the owner when run, not when constructed.
 */
package app.group.listener2;

import android.view.View;

public class HideViewRunnable implements Runnable {

    private final HideableViewOwner owner;

    public HideViewRunnable(HideableViewOwner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        HideableViewOwner.getHideableView(owner).setVisibility(View.GONE);
    }
}
