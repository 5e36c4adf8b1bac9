/*
 * Parcelable wrapper holding the load status, the version and the list of PetalStandardValueItem
 * rows; the list is written as a typed list and rebuilt with the item CREATOR.
 */
package com.elnoren.mobile.resource.flower;

import android.os.Parcel;
import android.os.Parcelable;

import app.flower.detail.PetalsStandardValueCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * The flower config's petal standard values with their version; loadResult 0 a failed load, 1
 * the stored values are current, 2 new values were downloaded.
 */
public class PetalsStandardValue implements Parcelable {

    public static final Creator<PetalsStandardValue> CREATOR = new PetalsStandardValueCreator();

    private int loadResult;
    private int version;
    private List<PetalStandardValueItem> flower;

    public PetalsStandardValue() {
    }

    public PetalsStandardValue(Parcel in) {
        loadResult = in.readInt();
        version = in.readInt();
        // createTypedArrayList builds a new ArrayList of items through
        // PetalStandardValueItem.CREATOR, reading what writeTypedList wrote.
        flower = in.createTypedArrayList(PetalStandardValueItem.CREATOR);
    }

    public int getLoadResult() {
        return loadResult;
    }

    public void setLoadResult(int loadResult) {
        this.loadResult = loadResult;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<PetalStandardValueItem> getFlower() {
        return flower;
    }

    public void setFlower(List<PetalStandardValueItem> flower) {
        this.flower = flower;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(loadResult);
        dest.writeInt(version);
        // A null list is written as an empty one, so after a round trip through a Parcel flower is
        // an empty list, not null. For example, a value with no rows set arrives with zero items.
        dest.writeTypedList(flower == null ? new ArrayList<PetalStandardValueItem>() : flower);
    }
}
