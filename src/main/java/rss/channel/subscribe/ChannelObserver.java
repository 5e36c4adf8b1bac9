package rss.channel.subscribe;

import com.elnoren.mobile.IResourceInfo;

/**
 * Base observer with empty hooks, so subclasses override only the callback they need.
 */
public class ChannelObserver {
    public void onChanged() {
    }

    public void onChannelChanged(IResourceInfo channelInfo) {
        onChannelInfoChanged(channelInfo);
    }

    /** The same change, under the name some observers take. */
    public void onChannelInfoChanged(IResourceInfo channelInfo) {
    }
}
