/*
 * Handles the subject chosen in the dialog opened by ChannelItemClickListener. It replaces the
 * row's add button with an adding label, sets the channel's add state to 1, and starts a
 * ChannelCollectionTask for that channel. The task's AddChannelTask listener later shows the added
 * label and notifies the owner's listener.
 */
package app.contentcenter.newspaper.rsschannel;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.rss.RssChannelInfo;

import app.common.util.CommonUtils2;
import app.resource.folder.FolderMoveTask;
import rss.task.ChannelCollectionTask;

public class ViewHolderAddCallback implements FolderMoveTask.FolderMoveCallback {

    public final ChannelItemClickListener holder;

    public ViewHolderAddCallback(ChannelItemClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onChosen(long channelId, Resource resource) {
        holder.statusText.setVisibility(View.VISIBLE);
        holder.addButton.setVisibility(View.GONE);
        holder.statusText.setText(R.string.adding);
        // State 1 is set before the task starts, so the channel reads as in progress until
        // AddChannelTask sets 2.
        holder.channel.setAddState(1);
        ChannelCollectionTask addSubscribeTask = new ChannelCollectionTask(ChannelItemAdapter
                .getContext(holder.owner), holder.owner.getSubscribeDao());
        addSubscribeTask.setListener(new AddChannelTask(this, channelId));
        addSubscribeTask.start(new RssChannelInfo[] {
                holder.channel });
        // The refresh runs right after the task is started, not when the add finishes.
        CommonUtils2.refresh(ChannelItemAdapter.getContext(holder.owner));
    }
}
