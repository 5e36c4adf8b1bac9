/*
 * Serializable record of one subscribed site, returned by and written back to ChannelDao by
 * RssDownloadService, which uses readOffline to pick sites and siteId to key their stored data.
 */
package com.elnoren.mobile.rss;

import java.io.Serializable;

/**
 * RssCollectionsInfo bean, filled from the server JSON and passed between screens.
 */
public class RssCollectionsInfo implements Serializable {

    /**
     * Fixed version id; keep it so stored instances stay readable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Key for the site's ChannelProvider, cover file and offline article folder during download.
     */
    private String siteId;
    private String unitId;
    private String owner;
    /**
     * 1 puts the site in the offline download queue; any other value leaves it out.
     */
    private int readOffline;
    private String siteName;
    /**
     * DownloadTask.advance sets it to System.currentTimeMillis() whether or not any article was
     * saved.
     */
    private long lastUpdate;
    /**
     * Kept as text; the int setter stores its decimal form, so 12 becomes "12".
     */
    private String audioEpisode;
    private String cateId;
    private String cateName;
    private String cover;
    private String logoUrl;
    private int resourceType;

    public RssCollectionsInfo() {
    }

    public String getSiteId() {
        return siteId;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getOwner() {
        return owner;
    }

    public int getReadOffline() {
        return readOffline;
    }

    public void setReadOffline(int readOffline) {
        this.readOffline = readOffline;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setAudioEpisode(String audioEpisode) {
        this.audioEpisode = audioEpisode;
    }

    public void setAudioEpisode(int audioEpisode) {
        this.audioEpisode = String.valueOf(audioEpisode);
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public String getAudioEpisode() {
        return audioEpisode;
    }

    public String getCateId() {
        return cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public String getCover() {
        return cover;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getResourceType() {
        return resourceType;
    }
}
