/*
 * Receives the subject picked in the add-subject dialog opened by ChannelAddClickListener. It
 * starts a ChannelCollectionTask that files the listener's channel under that subject, with an
 * AddSubscribeTask as the task's listener to update the row when it finishes.
 */
package app.contentcenter.newspaper.rsschannel;

import app.resource.folder.FolderMoveTask;
import rss.task.ChannelCollectionTask;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.rss.RssChannelInfo;

public class ChannelAddCallback implements FolderMoveTask.FolderMoveCallback {

    public final ChannelAddClickListener listener;

    public ChannelAddCallback(ChannelAddClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChosen(long channelId, Resource resource) {
        ChannelCollectionTask addSubscribeTask = new ChannelCollectionTask(
            RssChannelAdapter.getContext(listener.adapter),
            RssChannelAdapter.getSubscribeListener(listener.adapter));
        // The id from onChosen is carried into AddSubscribeTask, which reports it as the subjectId
        // of onChannelAdded.
        addSubscribeTask.setListener(new AddSubscribeTask(this, channelId));
        addSubscribeTask.start(new RssChannelInfo[] {
            listener.channel});
    }
}
