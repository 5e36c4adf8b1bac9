/*
 * Continues a subscription once a folder is chosen in the add dialog. The row is marked subscribed
 * at once with add state 2 and the unadd icon; a collection task then saves the channel, and
 * AddSubscriptionTask reports completion with the chosen channel id.
 */
package app.contentcenter.subscribe;

import app.resource.folder.FolderMoveTask;
import rss.task.ChannelCollectionTask;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.rss.RssChannelInfo;

public class ChannelSubscribeListener implements FolderMoveTask.FolderMoveCallback {

    public final ChannelAddClickListener clickListener;

    public ChannelSubscribeListener(ChannelAddClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onChosen(long channelId, Resource resource) {
        // The row changes before the task finishes, so the button shows the choice immediately.
        clickListener.channelInfo.setAddState(2);
        clickListener.addButton.setImageResource(R.drawable.channel_btn_unadd);

        ChannelCollectionTask task = new ChannelCollectionTask(RssChannelAdapter.getSubscribeContext(clickListener.adapter),
                RssChannelAdapter.getSubscribeManager(clickListener.adapter));
        task.setListener(new AddSubscriptionTask(this, channelId));
        task.execute(new RssChannelInfo[]{clickListener.channelInfo});
    }
}
