/*
 * Folder-chosen callback: it sets the listener's channel to state 2, swaps its add button to the
 * unadd image, and subscribes the listener's resource through RssChannelAdapter.subscribeChannel.
 */
package app.contentcenter.subscribe;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

import app.resource.ui.FolderChooser;

/**
 * Told which folder the user chose for the channel's resource: the channel shows as added and its
 * resource is collected.
 */
public class BaseViewModel implements FolderChooser.OnFolderChosenListener {
    public final ChannelAddClickListener listener;

    public BaseViewModel(ChannelAddClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFolderChosen(Resource folder) {
        listener.channelInfo.setAddState(2);
        // The button image is changed directly rather than through a redraw, so the row updates at
        // once.
        listener.addButton.setImageResource(R.drawable.channel_btn_unadd);
        RssChannelAdapter.subscribeChannel(listener.adapter, listener.resource);
    }
}
