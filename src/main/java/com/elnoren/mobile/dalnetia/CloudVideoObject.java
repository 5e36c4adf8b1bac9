/*
 * Carries three video address strings named hd, sd and md, and, unlike most sibling beans, lets
 * callers replace each one through a setter. It travels by Java serialization or as a Parcel whose
 * format is the three strings in the order hd, sd, md.
 */
package com.elnoren.mobile.dalnetia;

import android.os.Parcel;
import android.os.Parcelable;
import app.dalnetia.CloudVideoObjectCreator;
import java.io.Serializable;

/**
 * CloudVideoObject bean, filled from the server JSON and passed between screens.
 */
public class CloudVideoObject implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<CloudVideoObject> CREATOR = new CloudVideoObjectCreator();

    private String hd;
    private String sd;
    private String md;

    public CloudVideoObject() {
    }

    /**
     * Must mirror the writeToParcel order; a mismatch would not throw, it would just swap the
     * addresses.
     */
    public CloudVideoObject(Parcel in) {
        hd = in.readString();
        sd = in.readString();
        md = in.readString();
    }

    public String getHd() {
        return hd;
    }

    public void setHd(String hd) {
        this.hd = hd;
    }

    public String getSd() {
        return sd;
    }

    public void setSd(String sd) {
        this.sd = sd;
    }

    public String getMd() {
        return md;
    }

    public void setMd(String md) {
        this.md = md;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hd);
        dest.writeString(sd);
        dest.writeString(md);
    }
}
