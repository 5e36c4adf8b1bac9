/*
 * Completion handler for the channel collection task started by ChannelSubscribeListener: when the
 * subscription work finishes it shows a success toast, then reports the channel and the id chosen
 * in the folder dialog to the adapter's action listener.
 */
package app.contentcenter.subscribe;

import app.common.util.ToastUtils2;
import app.lib.task.BaseAsyncTask;

import com.elnoren.mobile.R;

public class AddSubscriptionTask extends BaseAsyncTask {

    public final ChannelSubscribeListener subscriber;

    public final long channelId;

    public AddSubscriptionTask(ChannelSubscribeListener subscriber, long id) {
        this.subscriber = subscriber;
        this.channelId = id;
    }

    @Override
    public void onPostExecute(Object result) {
        if (RssChannelAdapter.getSuccessContext(subscriber.clickListener.adapter) != null) {
            ToastUtils2.show(
                    RssChannelAdapter.getAddContext(subscriber.clickListener.adapter),
                    R.string.add_subscription_success);
        }

        // The action listener is optional; without it only the toast appears.
        if (RssChannelAdapter.getActionListener(subscriber.clickListener.adapter) != null) {
            RssChannelAdapter.getActionListener(subscriber.clickListener.adapter).onChannelAddStateChanged(
                    subscriber.clickListener.channelInfo, channelId);
        }
    }
}
