/*
 * Pairs a single FlagConfig with a list of WeightItem entries and parcels the FlagConfig first,
 * then the list.
 */
package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.teaching.model.CourseWeightCreator;

import java.util.List;

public class CourseWeight implements Parcelable {

    public FlagConfig flagConfig;

    public List<WeightItem> list;

    public FlagConfig getFlagConfig() {
        return flagConfig;
    }

    public List<WeightItem> getList() {
        return list;
    }

    public void setFlagConfig(FlagConfig flagConfig) {
        this.flagConfig = flagConfig;
    }

    public void setList(List<WeightItem> list) {
        this.list = list;
    }

    public static final Parcelable.Creator<CourseWeight> CREATOR = new CourseWeightCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the content, or a null marker instead, so
        // flagConfig may be null and reads back as null.
        dest.writeParcelable(this.flagConfig, flags);
        dest.writeTypedList(this.list);
    }

    public CourseWeight() {
    }

    public CourseWeight(Parcel in) {
        // The FlagConfig class loader is used to resolve the class name that writeParcelable
        // recorded.
        this.flagConfig = in.readParcelable(FlagConfig.class.getClassLoader());
        this.list = in.createTypedArrayList(WeightItem.CREATOR);
    }

}
