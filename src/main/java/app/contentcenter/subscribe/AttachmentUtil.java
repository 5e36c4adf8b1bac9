/*
 * Folder-choice callback for a channel whose add state is 1. It sets the state to 2, then starts a
 * ChannelCollectionTask for that one channel, with an AddSubscriptionRetryTask listener that
 * carries the chosen folder id.
 */
package app.contentcenter.subscribe;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.rss.RssChannelInfo;

import app.resource.folder.FolderMoveTask;
import rss.task.ChannelCollectionTask;

/**
 * Adds again a channel whose earlier add did not finish (state 1), into the folder chosen; its
 * row is left as it is.
 */
public class AttachmentUtil implements FolderMoveTask.FolderMoveCallback {
    public final PlaybackController.ChannelHolder holder;
    public final RssChannelInfo channel;

    public AttachmentUtil(PlaybackController.ChannelHolder holder, RssChannelInfo channel) {
        this.holder = holder;
        this.channel = channel;
    }

    @Override
    public void onChosen(long folderId, Resource resource) {
        // The state is set before the task starts, so a redraw in the meantime already shows the
        // channel as added.
        channel.setAddState(2);
        ChannelCollectionTask task = new ChannelCollectionTask(PlaybackController.getContext(holder.outer), holder.outer.channelDao);
        task.setListener(new AddSubscriptionRetryTask(this, folderId));
        task.start(new RssChannelInfo[]{channel});
    }
}
