/*
 * Forwards a catalogue list's load and cancel requests to the task held by the load state.
 */
package app.rss.recommend;

import app.core.mobile.content.CataListListener;
import app.rss.recommend.ChannelFragment.ChannelLoadState;

public class ChannelLoadCallback implements CataListListener {

    public final ChannelFragment owner;
    public final ChannelLoadState state;

    public ChannelLoadCallback(ChannelFragment owner, ChannelLoadState state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void onLoad() {
        // The URL is always built for page 1, while the page index and page size go to the task as
        // separate string arguments.
        String url = ChannelFragment.buildUrl(owner, state.urlTemplate, 1);
        state.task.execute(new String[]{url, "" + state.pageIndex, "" + state.pageSize});
    }

    @Override
    public void onCancel() {
        // Cancels the same task that onLoad executes.
        state.task.cancel(true);
    }
}
