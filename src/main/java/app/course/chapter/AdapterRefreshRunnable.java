/*
 * Runnable that makes the adapter of the holder, reached through the clear-cache confirm
 * listener's owner, redraw all its rows.
 */
package app.course.chapter;

public class AdapterRefreshRunnable implements Runnable {
    public final ClearCacheConfirmListener owner;
    
    public AdapterRefreshRunnable(ClearCacheConfirmListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.owner.holder.adapter.notifyDataSetChanged();
    }
}
