/*
 * Completes a subscribe begun by ChannelAddCallback from an RssChannelAdapter row. After the
 * ChannelCollectionTask finishes, it sets the channel to state 2 and swaps the button to the unadd
 * image, the same image getView draws for that state. It then shows a success toast and reports
 * the chosen id to the adapter's listener.
 */
package app.contentcenter.newspaper.rsschannel;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;

public class AddSubscribeTask extends BaseAsyncTask {
    public final ChannelAddCallback outer;
    public final long channelId;

    public AddSubscribeTask(ChannelAddCallback outer, long channelId) {
        this.outer = outer;
        this.channelId = channelId;
    }

    public void onPostExecute(Object o) {
        outer.listener.channel.setAddState(2);
        outer.listener.addButton.setImageResource(R.drawable.channel_btn_unadd);
        // The toast is skipped if the adapter holds no context, and the callback is skipped if it
        // holds no listener.
        if (RssChannelAdapter.getContext(outer.listener.adapter) != null) {
            ToastUtils2.showText(RssChannelAdapter.getContext(outer.listener.adapter),
                R.string.add_subscription_success);
        }
        if (RssChannelAdapter.channelListenerOf(outer.listener.adapter) != null) {
            RssChannelAdapter.channelListenerOf(outer.listener.adapter).onChannelAdded(
                outer.listener.channel, channelId);
        }
    }
}
