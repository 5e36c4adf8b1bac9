/*
 * Serializable record of one subscription channel, also exposed through IResourceInfo so code
 * written against that interface can read its type and site id and ask whether it can be
 * unsubscribed.
 */
package com.elnoren.mobile.rss;

import com.elnoren.mobile.IResourceInfo;

import java.io.Serializable;

/**
 * RssChannelInfo bean, filled from the server JSON and passed between screens.
 */
public class RssChannelInfo implements Serializable, IResourceInfo {

    /**
     * Fixed version id; keep it so previously serialized channels stay readable.
     */
    private static final long serialVersionUID = 1L;

    private String channel;
    private String logoUrl;
    private String imgUrl;
    private String videoOwner;
    /**
     * canCancelSub treats 2 as added and any other value as not cancellable.
     */
    private int addState;
    /**
     * Returned by mySiteId, so the uuid is what interface users see as the site id.
     */
    private String uuid;
    /**
     * Returned by myResourceType as well as by getResourceType.
     */
    private int resourceType;
    private String cataId;
    private int episode;
    private String cataName;

    public RssChannelInfo() {
    }

    public String getChannel() {
        return channel;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVideoOwner() {
        return videoOwner;
    }

    public int getAddState() {
        return addState;
    }

    public void setAddState(int addState) {
        this.addState = addState;
    }

    public String getUuid() {
        return uuid;
    }

    public int getResourceType() {
        return resourceType;
    }

    public String getCataId() {
        return cataId;
    }

    public int getEpisode() {
        return episode;
    }

    public String getCataName() {
        return cataName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setCataId(String cataId) {
        this.cataId = cataId;
    }

    public void setCataName(String cataName) {
        this.cataName = cataName;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setVideoOwner(String videoOwner) {
        this.videoOwner = videoOwner;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    /** Only a channel that has been added (add state 2) has a subscription to cancel. */
    @Override
    public boolean canCancelSub() {
        return addState == 2;
    }

    @Override
    public int myResourceType() {
        return resourceType;
    }

    @Override
    public String mySiteId() {
        // Reports uuid, not cataId, as the site id.
        return uuid;
    }
}
