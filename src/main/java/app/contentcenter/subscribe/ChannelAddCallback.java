/*
 * Reacts to a folder being chosen for a channel. It marks the channel as added and swaps the row's
 * button image. It then starts a ChannelCollectionTask that works with the holder's channelDao and
 * reports back through AddSubscriptionTask2.
 */
package app.contentcenter.subscribe;

import android.view.View;
import android.widget.ImageView;

import app.resource.folder.FolderMoveTask;
import rss.task.ChannelCollectionTask;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.rss.RssChannelInfo;

public class ChannelAddCallback implements FolderMoveTask.FolderMoveCallback {

    public final PlaybackController.ChannelHolder holder;

    public final RssChannelInfo channel;

    public final View view;

    public ChannelAddCallback(PlaybackController.ChannelHolder holder, RssChannelInfo channel, View view) {
        this.holder = holder;
        this.channel = channel;
        this.view = view;
    }

    @Override
    public void onChosen(long resLastId, Resource curResource) {
        // Add state 2 is also what onActivityResult sets after an add. It is set before the task
        // runs so the row updates at once. The view must be an ImageView, or the cast that follows
        // throws.
        channel.setAddState(2);
        ((ImageView) view).setImageResource(R.drawable.channel_btn_unadd);

        ChannelCollectionTask task = new ChannelCollectionTask(view.getContext(), holder.outer.channelDao);
        // The resLastId of the chosen folder is handed on as the channelId that the success
        // listener reports.
        task.setListener(new AddSubscriptionTask2(this, resLastId));
        task.start(new RssChannelInfo[]{channel});
    }
}
