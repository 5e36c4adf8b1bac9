/*
 * Holds an int flag and a title string, parcelled as flag then title. CourseWeight and
 * CourseWeightItem use it as a nested parcelable.
 */
package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.teaching.model.FlagConfigCreator;

public class FlagConfig implements Parcelable {
    public int flag;
    public String title;

    public int getFlag() {
        return flag;
    }

    public String getTitle() {
        return title;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * readParcelable in CourseWeight and CourseWeightItem looks up this field by name to rebuild a
     * FlagConfig.
     */
    public static final Parcelable.Creator<FlagConfig> CREATOR = new FlagConfigCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.flag);
        dest.writeString(this.title);
    }

    public FlagConfig() {
    }

    /**
     * Reads flag before title to match writeToParcel, so both methods must change together.
     */
    public FlagConfig(Parcel in) {
        this.flag = in.readInt();
        this.title = in.readString();
    }

}
