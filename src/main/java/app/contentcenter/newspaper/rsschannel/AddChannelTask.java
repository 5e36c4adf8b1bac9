/*
 * Finishes an add started by ViewHolderAddCallback: when the ChannelCollectionTask completes, it
 * marks the channel as state 2, shows the added label, stamps the update time and passes the
 * chosen id to the owner's channel listener. The result is not read, so these steps run whatever
 * the task returned.
 */
package app.contentcenter.newspaper.rsschannel;

import com.elnoren.mobile.R;

import app.common.task.BaseAsyncTask;
import app.mobile.main.rss.store.TimeRecorder;

public class AddChannelTask extends BaseAsyncTask {

    public final ViewHolderAddCallback outer;
    public final long channelId;

    public AddChannelTask(ViewHolderAddCallback outer, long channelId) {
        this.outer = outer;
        this.channelId = channelId;
    }

    @Override
    public void onPostExecute(Object result) {
        outer.holder.channel.setAddState(2);
        outer.holder.statusText.setText(R.string.added);
        TimeRecorder.saveUpdateTime(ChannelItemAdapter.getContext(outer.holder.owner), System.currentTimeMillis());
        // The listener is optional, and the callback is skipped when the owner has none.
        if (outer.holder.owner.getChannelListener() != null) {
            outer.holder.owner.getChannelListener().onChannelAdded(outer.holder.channel, channelId);
        }
    }

}
