/*
 * Runnable that detaches one view from the fragment's list view, so the removal can be scheduled
 * as a task rather than done inline.
 */
package app.rss.recommend;

import android.view.View;

public class ChannelViewRemover implements Runnable {
    public final ChannelFragment fragment;
    public final View view;

    public ChannelViewRemover(ChannelFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        ChannelFragment.getListView(this.fragment).removeView(this.view);
    }
}
