/*
 * Holds an area's id, name and channel-list url, parcelled as three strings in that order.
 * writeToParcel and the Parcel constructor must stay in step, and NPAreaInfoCreator gives the
 * CREATOR.
 */
package com.fanzhou.scholarship.document;

import android.os.Parcel;
import android.os.Parcelable;

import scholarship.model.NPAreaInfoCreator;

/**
 * One area (place) of the newspaper list, with the url of its channels; parcelled in field order.
 */
public class NPAreaInfo implements Parcelable {

    public static final Parcelable.Creator<NPAreaInfo> CREATOR = new NPAreaInfoCreator();

    private String id;
    private String name;
    private String url;

    public NPAreaInfo() {
    }

    public NPAreaInfo(Parcel in) {
        // The read order id, name, url must match writeToParcel. All three are strings, so a
        // mismatch gives no error, only wrong values.
        id = in.readString();
        name = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field has to be added both here and in the Parcel constructor, at the same
        // position.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(url);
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
