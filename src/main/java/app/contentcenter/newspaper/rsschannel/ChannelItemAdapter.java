/*
 * List adapter over RssChannelInfo objects that shows each channel's name and, depending on its
 * add state, either the add button or a status label. getView binds a fresh
 * ChannelItemClickListener to each row's add button, handing it the adapter, the label, the button
 * and the channel. The click handler can therefore change that same row's views. The channel
 * listener and the ChannelDao have instance getters, and the context has a static accessor.
 */
package app.contentcenter.newspaper.rsschannel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssChannelInfo;

import java.util.List;

import rss.task.data.ChannelDao;

/**
 * Newspaper channels by name, each with its add button, or "Adding…"/"Added" once the user has
 * chosen a folder for it.
 */
public class ChannelItemAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept by reference, so changes the owner makes show after notifyDataSetChanged.
     */
    private final List<RssChannelInfo> channels;
    private final ChannelDao subscribeDao;
    private RssChannelAdapter.ChannelActionListener channelListener;

    public ChannelItemAdapter(Context context, List<RssChannelInfo> channels, ChannelDao subscribeDao) {
        this.context = context;
        this.channels = channels;
        this.subscribeDao = subscribeDao;
    }

    public static Context getContext(ChannelItemAdapter adapter) {
        return adapter.context;
    }

    public ChannelDao getSubscribeDao() {
        return subscribeDao;
    }

    public RssChannelAdapter.ChannelActionListener getChannelListener() {
        return channelListener;
    }

    public void setChannelListener(RssChannelAdapter.ChannelActionListener listener) {
        channelListener = listener;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when the channels change order.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as given. Every view in it is set again below, so nothing from
        // its earlier channel carries over.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.rss_channel_big_list_item, parent, false);
        }
        RssChannelInfo channel = channels.get(position);
        ((TextView) view.findViewById(R.id.tvRssChannelName)).setText(channel.getChannel());
        TextView statusText = (TextView) view.findViewById(R.id.tvRssChannelAdded);
        ImageButton addButton = (ImageButton) view.findViewById(R.id.ibtnRssChannelAdd);
        // With state 0 only the add button shows. Any other value shows the label instead: "added"
        // for 2 and "adding" for anything else, for example 1.
        int state = channel.getAddState();
        statusText.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        statusText.setText(state == 2 ? R.string.added : R.string.adding);
        addButton.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        // A new listener on every bind keeps the row's views and its channel matched, even after
        // the row is recycled.
        addButton.setOnClickListener(new ChannelItemClickListener(this, statusText, addButton, channel));
        return view;
    }
}
