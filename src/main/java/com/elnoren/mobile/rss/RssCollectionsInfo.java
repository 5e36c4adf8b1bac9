package com.elnoren.mobile.rss;

import java.io.Serializable;

/**
 * RssCollectionsInfo bean, filled from the server JSON and passed between screens.
 */
public class RssCollectionsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String siteId;
    private String unitId;
    private String owner;
    private int readOffline;
    private String siteName;
    private long lastUpdate;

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
}
