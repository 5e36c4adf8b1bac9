/*
 * Applies channel state changes to the fragment's list: the first listed channel with the same
 * uuid takes the new add state.
 */
package app.rss.recommend;

import com.elnoren.mobile.IResourceInfo;
import com.elnoren.mobile.rss.RssChannelInfo;

import rss.channel.subscribe.ChannelObserver;

/**
 * 频道状态变化观察
 */
public class ChannelStateObserver extends ChannelObserver {
    public final RecommendChannelFragment fragment;

    public ChannelStateObserver(RecommendChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChannelInfoChanged(IResourceInfo updateChannel) {
        boolean found = false;
        // A null or non-RSS update leaves found false, so nothing is refreshed.
        if (updateChannel != null
                && updateChannel instanceof RssChannelInfo) {
            RssChannelInfo channel = (RssChannelInfo) updateChannel;
            final String uuid = channel.getUuid();
            for (RssChannelInfo info : fragment.channelList) {
                if (info.getUuid().equals(uuid)) {
                    found = true;
                    info.setAddState(channel.getAddState());
                    break;
                }
            }
        }
        // The adapter refreshes only when a listed channel actually changed.
        if (found) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
