/*
 * Completion callback for the AddChannelTask that ChannelAddClickListener starts: it ignores the
 * result and tells the adapter's change listener, if one is set, that the clicked channel was
 * added.
 */
package app.rss.recommend;

import app.lib.task.AsyncTaskListener;

public class ChannelAddListener extends AsyncTaskListener {
    public final ChannelAddClickListener clickListener;

    public ChannelAddListener(ChannelAddClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public void onPostExecute(Object result) {
        if (RssChannelAdapter.listenerOf(clickListener.adapter) != null) {
            RssChannelAdapter.listenerOf(clickListener.adapter).onChannelAdded(clickListener.channelInfo);
        }
    }
}
