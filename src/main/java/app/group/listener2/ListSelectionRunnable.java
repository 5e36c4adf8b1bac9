/*
 * Runnable that scrolls the topic body list to the stored position plus the header count plus the
 * adapter's item count.
 */
package app.group.listener2;

public class ListSelectionRunnable implements Runnable {
    public final TopicBodyFragment owner;

    public ListSelectionRunnable(TopicBodyFragment owner) {
        this.owner = owner;
    }

    public void run() {
        // Example: position 2, one header and 10 items give setSelection(13).
        TopicBodyFragment.getListView(this.owner).setSelection((TopicBodyFragment.getListPosition(this.owner) + TopicBodyFragment.getListView(this.owner).getHeaderViewsCount()) + TopicBodyFragment.getListAdapter(this.owner).getCount());
    }
}
