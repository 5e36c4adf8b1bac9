/*
 * Holds the five fields a forward sends to the share call and carries them between components as a
 * Parcelable. The int type comes first, followed by the id, title, link and picture address as
 * strings, and writeToParcel and the Parcel constructor must keep that same order.
 */
package com.elnoren.mobile.forward;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.forward.SourceInfoCreator;

/**
 * What is being forwarded, as the share api takes it: its source type, id, title, link and picture.
 */
public class SourceInfo implements Parcelable {

    public static final Parcelable.Creator<SourceInfo> CREATOR = new SourceInfoCreator();

    private int sourceType;
    private String sourceId;
    private String title;
    private String url;
    private String imgUrl;

    public SourceInfo() {
    }

    /**
     * Mirrors writeToParcel field for field; a null string written there comes back as null here.
     */
    public SourceInfo(Parcel in) {
        sourceType = in.readInt();
        sourceId = in.readString();
        title = in.readString();
        url = in.readString();
        imgUrl = in.readString();
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field must be added at the same position in both this method and the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sourceType);
        dest.writeString(sourceId);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(imgUrl);
    }
}
