/*
 * Selects a data position in the topic body list, then after 200 ms schedules a scroll to the same
 * position through RefreshSelectionRunnable.
 */
package app.group.listener2;

import android.os.Handler;

public class SelectPositionRunnable implements Runnable {

    public final TopicBodyFragment owner;
    public final int position;

    public SelectPositionRunnable(TopicBodyFragment owner, int position){
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        // The position is shifted past both kinds of header: with 1 list header and 2 adapter
        // headers, position 5 selects row 8.
        TopicBodyFragment.getListView(owner).setSelection(position
                + TopicBodyFragment.getListView(owner).getHeaderViewsCount()
                + TopicBodyFragment.getListAdapter(owner).getHeaderCount());
        // new Handler() binds to the current thread's Looper, so run must be called on a thread
        // that has one.
        Handler handler = new Handler();
        handler.postDelayed(new RefreshSelectionRunnable(this), 200L);
    }
}
