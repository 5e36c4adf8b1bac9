/*
 * Pairs a uid string with a list of MoocStaticDataItem and parcels them as uid first, then the
 * list. The Parcel constructor reads them back in that same order, so the two methods must change
 * together.
 */
package com.elnoren.mobile.misavio.flower.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.flower.score.parcel.StaticDataCreator;

import java.util.List;

public class MoocStaticData implements Parcelable{
    public String uid;
    public List<MoocStaticDataItem> dataItems;

    public List<MoocStaticDataItem> getDataItems() {
        return dataItems;
    }

    public String getUid() {
        return uid;
    }

    public void setDataItems(List<MoocStaticDataItem> dataItems) {
        this.dataItems = dataItems;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public static final Parcelable.Creator<MoocStaticData> CREATOR = new StaticDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeTypedList(this.dataItems);
    }

    public MoocStaticData() {
    }

    public MoocStaticData(Parcel in) {
        this.uid = in.readString();
        // Each element is rebuilt through MoocStaticDataItem.CREATOR. A null list round-trips as
        // null, and an empty one comes back as an empty ArrayList.
        this.dataItems = in.createTypedArrayList(MoocStaticDataItem.CREATOR);
    }
}
