/*
 * Main-thread step that asks the page adapter to fully rebind the item at the observer's position,
 * with no payload.
 */
package app.reader.pages;

import com.elnoren.reader.pdz.PdgActivity;

public class PageItemRefreshRunnable implements Runnable {
    public final PageLoadObserver owner;

    public PageItemRefreshRunnable(PageLoadObserver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PdgActivity.getPageAdapter(owner.activity).notifyItemChanged(owner.position);
    }
}
