/*
 * Carries a magazine name as a Parcelable. writeToParcel writes the one string, magname, and the
 * Parcel constructor reads it back; JourCategoryInfoCreator gives the CREATOR.
 */
package com.fanzhou.scholarship.document;

import android.os.Parcel;
import android.os.Parcelable;

import scholarship.model.JourCategoryInfoCreator;

/**
 * One magazine of a journal category, shown by its magazine name; parcelled in field order.
 */
public class JourCategoryInfo implements Parcelable {

    public static final Parcelable.Creator<JourCategoryInfo> CREATOR = new JourCategoryInfoCreator();

    private String magname;

    public JourCategoryInfo() {
    }

    public JourCategoryInfo(Parcel in) {
        // Adding a field means adding a read here and a write below, at the same position in both.
        magname = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(magname);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMagname() {
        return magname;
    }

    public void setMagname(String magname) {
        this.magname = magname;
    }
}
