/*
 * Holds one channel in a static field that lasts as long as the process, so it outlives the
 * screens that set and read it; clearNewsData drops it.
 */
package app.contentcenter.subscribe;

import com.elnoren.mobile.rss.RssChannelInfo;

/**
 * The channel whose news the content screen shows, set by the list that opens it.
 */
public class NewsContentUtils {
    private static RssChannelInfo currentChannel;

    public static void clearNewsData() {
        currentChannel = null;
    }

    public static void setCurrentChannel(RssChannelInfo channel) {
        currentChannel = channel;
    }

    public static RssChannelInfo getCurrentChannel() {
        return currentChannel;
    }
}
