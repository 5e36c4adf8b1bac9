/*
 * Carries one channel entry's fields through plain getters and setters, with no checks. Fields
 * hold whatever was set, and unset fields stay null or 0. Because the class implements
 * Serializable, instances can be written with Java serialization, for example into an Intent extra
 * or a Bundle.
 */
package app.rss.load;

import java.io.Serializable;

/**
 * One channel of a category's channel list, as the server sends it; the task turns it into an
 * RssChannelInfo for the screens.
 */
public class CataChannelItem implements Serializable {
    /**
     * A fixed serial version keeps earlier serialized instances readable while the field set stays
     * compatible, instead of relying on a computed value that any change to the class would alter.
     */
    private static final long serialVersionUID = 1L;

    private String uuid;
    private String channel;
    private String logoUrl;
    private String imgUrl;
    private String videoOwner;
    private String cataId;
    private String cataName;
    /**
     * resourceType and episode are 0 until set, so readers cannot tell "never sent" apart from an
     * explicit 0.
     */
    private int resourceType;
    private int episode;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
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

    public String getVideoOwner() {
        return videoOwner;
    }

    public void setVideoOwner(String videoOwner) {
        this.videoOwner = videoOwner;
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
