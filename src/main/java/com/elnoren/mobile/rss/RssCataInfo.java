/*
 * Serializable holder for one catalogue's data, with getters for every field but setters for only
 * some.
 */
package com.elnoren.mobile.rss;

import java.io.Serializable;

/**
 * RssCataInfo bean, filled from the server JSON and passed between screens.
 */
public class RssCataInfo implements Serializable {

    /**
     * Fixed so instances serialized before a field change can still be read; changing it makes
     * older serialized forms unreadable.
     */
    private static final long serialVersionUID = 1L;

    private int resourceType;
    private int displayType;
    private String url;
    private String cataId;
    private String cataName;
    private String intro;

    public RssCataInfo() {
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    /**
     * displayType, url and intro have no setter, so only code that writes fields directly, such as
     * deserialization, can fill them.
     */
    public int getDisplayType() {
        return displayType;
    }

    public String getUrl() {
        return url;
    }

    public String getCataId() {
        return cataId;
    }

    public void setCataId(String cataId) {
        this.cataId = cataId;
    }

    public String getCataName() {
        return cataName;
    }

    public void setCataName(String cataName) {
        this.cataName = cataName;
    }

    public String getIntro() {
        return intro;
    }
}
