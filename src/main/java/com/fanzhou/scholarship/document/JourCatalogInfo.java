/*
 * Carries one journal issue's name as a Parcelable. The single string written by writeToParcel is
 * read back by the Parcel constructor, and the CREATOR comes from JourCatalogInfoCreator.
 */
package com.fanzhou.scholarship.document;

import android.os.Parcel;
import android.os.Parcelable;

import scholarship.model.JourCatalogInfoCreator;

/**
 * One issue of a journal year, shown by its name; parcelled in field order.
 */
public class JourCatalogInfo implements Parcelable {

    public static final Parcelable.Creator<JourCatalogInfo> CREATOR = new JourCatalogInfoCreator();

    private String name;

    public JourCatalogInfo() {
    }

    public JourCatalogInfo(Parcel in) {
        // This must stay the one read, in step with the one write below.
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
