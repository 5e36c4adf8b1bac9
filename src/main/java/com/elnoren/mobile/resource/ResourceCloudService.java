/*
 * Declares only the callback that adds a channel to the folder given by its numeric id, or removes
 * it from the user's resources.
 */
package com.elnoren.mobile.resource;

import com.elnoren.mobile.rss.RssChannelInfo;

/**
 * The user's resource cloud: a subscribed channel is kept as a resource in one of the user's
 * folders.
 */
public class ResourceCloudService {

    /**
     * Adds a channel to, or removes it from, the user's resources.
     */
    public interface CloudHandler {
        void addChannel(RssChannelInfo channel, long folderId);

        void removeChannel(RssChannelInfo channel);
    }
}
