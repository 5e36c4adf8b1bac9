/*
 * Listener that ChannelAddCallback.onChosen attaches to its ChannelCollectionTask. When that task
 * posts its result, the result object is ignored and a success toast is shown. The subscribe
 * listener then gets the current catalog, the channel and the resLastId that was passed in as
 * channelId.
 */
package app.contentcenter.subscribe;

import app.common.util.ToastUtils2;

import app.common.task.BaseAsyncTask;

import com.elnoren.mobile.R;

public class AddSubscriptionTask2 extends BaseAsyncTask {

    public final ChannelAddCallback parent;

    public final long channelId;

    public AddSubscriptionTask2(ChannelAddCallback parent, long channelId) {
        this.parent = parent;
        this.channelId = channelId;
    }

    @Override
    public void onPostExecute(Object result) {
        if (PlaybackController.getContext(parent.holder.outer) != null) {
            ToastUtils2.showToast(PlaybackController.getContext(parent.holder.outer), R.string.add_subscription_success);
        }
        // The context and listener are looked up through PlaybackController on parent.holder.outer
        // at each use, so each can be null on its own and is checked on its own.
        if (PlaybackController.getSubscribeListener(parent.holder.outer) != null) {
            PlaybackController.getSubscribeListener(parent.holder.outer).onSubscriptionAdded(
                    PlaybackController.getCurrentCatalog(parent.holder.outer), parent.channel, channelId);
        }
    }
}
