/*
 * A read-only Parcelable and Serializable record of four strings: a logo, a name, and the
 * creator's id and name. This class has no setters, so the parcel constructor is the only place
 * here that fills the fields.
 */
package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;
import app.resource.ui.RegionCreator;
import java.io.Serializable;

/**
 * Region bean, filled from the server JSON and passed between screens.
 */
public class Region implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<Region> CREATOR = new RegionCreator();

    private String appLogo;
    private String name;
    private String creatorId;
    private String creatorName;

    public Region() {
    }

    /**
     * The four strings are read in the exact order writeToParcel writes them, and null fields come
     * back as null.
     */
    public Region(Parcel in) {
        appLogo = in.readString();
        name = in.readString();
        creatorId = in.readString();
        creatorName = in.readString();
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getName() {
        return name;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appLogo);
        dest.writeString(name);
        dest.writeString(creatorId);
        dest.writeString(creatorName);
    }
}
