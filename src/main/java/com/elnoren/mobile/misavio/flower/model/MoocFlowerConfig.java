/*
 * Holds a load result code, a version string and a list of PetalStandardValueItem entries, and
 * carries them across an Android Parcel. writeToParcel and the Parcel constructor are a matched
 * pair: the list goes first, then the int, then the string. Any added field must be written and
 * read at the same position in both.
 */
package com.elnoren.mobile.misavio.flower.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.flower.score.parcel.FlowerConfigCreator;

import com.elnoren.mobile.resource.flower.PetalStandardValueItem;

import java.util.List;

public class MoocFlowerConfig implements Parcelable {
    public int loadResult;
    public String version;
    public List<PetalStandardValueItem> scoreStatus;

    public int getLoadResult() {
        return loadResult;
    }

    public List<PetalStandardValueItem> getScoreStatus() {
        return scoreStatus;
    }

    public String getVersion() {
        return version;
    }

    public void setLoadResult(int loadResult) {
        this.loadResult = loadResult;
    }

    public void setScoreStatus(List<PetalStandardValueItem> scoreStatus) {
        this.scoreStatus = scoreStatus;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Android finds this factory by the field name CREATOR when unparcelling, so it must stay
     * public static final.
     */
    public static final Parcelable.Creator<MoocFlowerConfig> CREATOR = new FlowerConfigCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.scoreStatus);
        dest.writeInt(this.loadResult);
        dest.writeString(this.version);
    }

    public MoocFlowerConfig() {
    }

    public MoocFlowerConfig(Parcel in) {
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        this.scoreStatus = in.createTypedArrayList(PetalStandardValueItem.CREATOR);
        this.loadResult = in.readInt();
        this.version = in.readString();
    }
}
