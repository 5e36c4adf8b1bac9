/*
 * Completion handler for a subscription add. When the background task finishes, it ignores the
 * result object and shows the add_subscription_success toast. It then tells the subscribe listener
 * which channel was added. The context, the listener and the current catalog are all read through
 * PlaybackController from parent.holder.outer.
 */
package app.contentcenter.subscribe;

import app.common.util.ToastUtils2;

import app.common.task.BaseAsyncTask;

import com.elnoren.mobile.R;

public class AddSubscriptionRetryTask extends BaseAsyncTask {

    public final AttachmentUtil parent;

    public final long channelId;

    public AddSubscriptionRetryTask(AttachmentUtil parent, long channelId) {
        this.parent = parent;
        this.channelId = channelId;
    }

    @Override
    public void onPostExecute(Object result) {
        // The toast and the listener call are skipped separately when their target is null, so a
        // missing context still lets the listener hear about the added channel.
        if (PlaybackController.getContext(parent.holder.outer) != null) {
            ToastUtils2.showToast(PlaybackController.getContext(parent.holder.outer), R.string.add_subscription_success);
        }
        if (PlaybackController.getSubscribeListener(parent.holder.outer) != null) {
            PlaybackController.getSubscribeListener(parent.holder.outer).onSubscriptionAdded(
                    PlaybackController.getCurrentCatalog(parent.holder.outer), parent.channel, channelId);
        }
    }
}
