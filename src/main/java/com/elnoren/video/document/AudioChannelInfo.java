/*
 * Serializable record of one audio channel, with a getter and setter per field and no logic of its
 * own. Whatever code builds it sets each field through the setters, and nothing here checks or
 * derives a value.
 */
package com.elnoren.video.document;

import java.io.Serializable;

/**
 * One audio channel (a series of episodes) of a category's list, as the server sends it.
 */
public class AudioChannelInfo implements Serializable {
    /**
     * Fixed serial version, so serialized instances stay readable while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String uuid;
    private String name;
    private String logoUrl;
    private String imgUrl;
    private String owner;
    /**
     * The category id and its name are stored side by side and never checked against each other.
     */
    private String cataId;
    private String cataName;
    /**
     * resourceType and episode are plain ints that stay 0 until set; their meaning is left to the
     * code that fills and reads them.
     */
    private int resourceType;
    private int episode;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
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

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public int getEpisode() {
        return episode;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }
}
