/*
 * Copies a subscription change into the recommend list. It looks among the fragment's channels for
 * the one with the same uuid, copies over its add state, and refreshes the adapter only when a
 * match was found.
 */
package app.rss.recommend;

import rss.channel.subscribe.ChannelObserver;

import com.elnoren.mobile.IResourceInfo;
import com.elnoren.mobile.rss.RssChannelInfo;

import java.util.Iterator;

public class RecommendChannelObserver extends ChannelObserver {
    public final RecommendChannelFragment fragment;

    public RecommendChannelObserver(RecommendChannelFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onChannelChanged(IResourceInfo channelInfo) {
        boolean changed = false;
        // Null input, or input that is not an RssChannelInfo, matches nothing, so no refresh
        // happens.
        if (channelInfo != null && channelInfo instanceof RssChannelInfo) {
            RssChannelInfo changedInfo = (RssChannelInfo) channelInfo;
            String uuid = changedInfo.getUuid();
            Iterator iterator = RecommendChannelFragment.getChannels(fragment).iterator();
            while (iterator.hasNext()) {
                RssChannelInfo info = (RssChannelInfo) iterator.next();
                if (info.getUuid().equals(uuid)) {
                    info.setAddState(changedInfo.getAddState());
                    changed = true;
                    // Only the first channel with a matching uuid is updated; any later duplicates
                    // keep their old add state.
                    break;
                }
            }
        }
        if (changed) {
            RecommendChannelFragment.getAdapter(fragment).notifyDataSetChanged();
        }
    }
}
