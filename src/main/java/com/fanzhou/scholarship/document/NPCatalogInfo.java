/*
 * Holds one newspaper issue's id and name, parcelled id first and then name. The Parcel
 * constructor reads what writeToParcel writes, in the same order, and NPCatalogInfoCreator
 * supplies the CREATOR.
 */
package com.fanzhou.scholarship.document;

import android.os.Parcel;
import android.os.Parcelable;

import scholarship.model.NPCatalogInfoCreator;

/**
 * One catalog entry (an issue) of a newspaper; parcelled in field order.
 */
public class NPCatalogInfo implements Parcelable {

    public static final Parcelable.Creator<NPCatalogInfo> CREATOR = new NPCatalogInfoCreator();

    private String id;
    private String name;

    public NPCatalogInfo() {
    }

    public NPCatalogInfo(Parcel in) {
        // This must mirror writeToParcel exactly: both fields are strings, so an order slip goes
        // unnoticed.
        id = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
