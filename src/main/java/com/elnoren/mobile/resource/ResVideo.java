/*
 * A read-only Parcelable and Serializable record of a video entry's image URL, title and creator,
 * with getters and no setters.
 */
package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;
import app.resource.ui.ResVideoCreator;
import java.io.Serializable;

/**
 * ResVideo bean, filled from the server JSON and passed between screens.
 */
public class ResVideo implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<ResVideo> CREATOR = new ResVideoCreator();

    private String imgUrl;
    private String title;
    private String creator;

    public ResVideo() {
    }

    /**
     * Three strings in writeToParcel's order: imgUrl, title, creator. Nulls come back as null.
     */
    public ResVideo(Parcel in) {
        imgUrl = in.readString();
        title = in.readString();
        creator = in.readString();
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getCreator() {
        return creator;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep the constructor's order here. All three fields are strings, so swapping two writes
        // would silently swap the fields rather than fail.
        dest.writeString(imgUrl);
        dest.writeString(title);
        dest.writeString(creator);
    }
}
