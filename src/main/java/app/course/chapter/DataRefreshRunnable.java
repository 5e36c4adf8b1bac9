/*
 * Runnable that tells the adapter behind the clear-cache listener's view holder that its data
 * changed, so rows redraw after the clear.
 */
package app.course.chapter;

public class DataRefreshRunnable implements Runnable {
    public final ClearCacheListener owner;
    
    public DataRefreshRunnable(ClearCacheListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.owner.viewHolder.adapter.notifyDataSetChanged();
    }
}
