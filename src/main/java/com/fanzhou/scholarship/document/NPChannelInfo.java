/*
 * Holds one channel's fields, set through setters and parcelled as six strings followed by one
 * int. writeToParcel and the Parcel constructor list the fields in the same order, so any field
 * added, removed or moved has to change in both. NPChannelInfoCreator supplies the CREATOR.
 */
package com.fanzhou.scholarship.document;

import android.os.Parcel;
import android.os.Parcelable;

import scholarship.model.NPChannelInfoCreator;

/**
 * One newspaper channel of an area's list, as the server sends it; parcelled in field order.
 */
public class NPChannelInfo implements Parcelable {

    public static final Parcelable.Creator<NPChannelInfo> CREATOR = new NPChannelInfoCreator();

    private String uuid;
    private String name;
    private String logoUrl;
    private String imgUrl;
    private String areaId;
    private String areaName;
    /**
     * This is a plain int, so it is 0 until set and cannot be null.
     */
    private int resourceType;

    public NPChannelInfo() {
    }

    /**
     * The six strings are read in the order uuid, name, logoUrl, imgUrl, areaId, areaName, and
     * resourceType comes last as an int. Reading the int earlier would misread the rest of the
     * data.
     */
    public NPChannelInfo(Parcel in) {
        uuid = in.readString();
        name = in.readString();
        logoUrl = in.readString();
        imgUrl = in.readString();
        areaId = in.readString();
        areaName = in.readString();
        resourceType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(name);
        dest.writeString(logoUrl);
        dest.writeString(imgUrl);
        dest.writeString(areaId);
        dest.writeString(areaName);
        // The int is written last so that it matches the last read in the Parcel constructor.
        dest.writeInt(resourceType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }
}
