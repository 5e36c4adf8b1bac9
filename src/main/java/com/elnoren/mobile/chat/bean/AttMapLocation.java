/*
 * Holds a shared map location as a Parcelable: name, address, two double coordinates and an icon
 * url. The Parcel constructor and writeToParcel use the order name, address, latitude, longitude,
 * iconUrl. That order, not the order of the accessors in the source, is what has to stay the same
 * on both sides.
 */
package com.elnoren.mobile.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.model.AttMapLocationCreator;

/**
 * A shared map location attached to a chat message: the place name, its address and coordinates.
 */
public class AttMapLocation implements Parcelable {

    public static final Parcelable.Creator<AttMapLocation> CREATOR = new AttMapLocationCreator();

    private String name;
    private String address;
    /**
     * Both coordinates default to 0.0 when unset, so an unfilled location reads as 0,0 rather than
     * as missing.
     */
    private double latitude;
    private double longitude;
    private String iconUrl;

    public AttMapLocation() {
    }

    /**
     * iconUrl is read last because writeToParcel writes it last, even though its accessors come
     * first in the source.
     */
    public AttMapLocation(Parcel in) {
        name = in.readString();
        address = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        iconUrl = in.readString();
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(iconUrl);
    }
}
