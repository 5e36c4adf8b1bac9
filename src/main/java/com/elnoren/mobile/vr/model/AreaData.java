/*
 * Parcelable model of a panorama hotspot, written and read field by field in a fixed order: id,
 * coord, icon, action, then the nested Config.
 */
package com.elnoren.mobile.vr.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.vr.parcel.AreaDataCreator;

/**
 * A hotspot area of a panorama picture: where it sits (coord), its icon, and its action ("1" opens
 * the page of its config, "2" moves to the picture of its config). The id is given on the client.
 */
public class AreaData implements Parcelable {

    public static final Creator<AreaData> CREATOR = new AreaDataCreator();

    /**
     * Stays 0 until setId is called; it is the only field with a setter.
     */
    private int id;
    private String coord;
    private String icon;
    private String action;
    private Config config;

    public AreaData() {
    }

    /**
     * Reads in the same order writeToParcel writes; changing one without the other shifts every
     * field after it.
     */
    public AreaData(Parcel in) {
        id = in.readInt();
        coord = in.readString();
        icon = in.readString();
        action = in.readString();
        // Config's class loader resolves the nested type; a null config written by writeParcelable
        // comes back as null.
        config = in.readParcelable(Config.class.getClassLoader());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCoord() {
        return coord;
    }

    public String getIcon() {
        return icon;
    }

    public String getAction() {
        return action;
    }

    public Config getConfig() {
        return config;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(coord);
        dest.writeString(icon);
        dest.writeString(action);
        dest.writeParcelable(config, flags);
    }
}
