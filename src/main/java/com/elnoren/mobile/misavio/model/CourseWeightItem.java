/*
 * Bundles an itemType int with an optional FlagConfig and an optional WeightItem, parcelled in
 * that order. itemType is written first as a plain int, and both objects follow as self-describing
 * parcelables.
 */
package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.teaching.model.CourseWeightItemCreator;

public class CourseWeightItem implements Parcelable {
    public int itemType;
    public FlagConfig flagConfig;
    public WeightItem weightItem;

    public FlagConfig getFlagConfig() {
        return flagConfig;
    }

    public int getItemType() {
        return itemType;
    }

    public WeightItem getWeightItem() {
        return weightItem;
    }

    public void setFlagConfig(FlagConfig flagConfig) {
        this.flagConfig = flagConfig;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setWeightItem(WeightItem weightItem) {
        this.weightItem = weightItem;
    }

    public static final Parcelable.Creator<CourseWeightItem> CREATOR = new CourseWeightItemCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemType);
        // Each writeParcelable call records the object's class name before its fields, so either
        // object may be null and is restored as null.
        dest.writeParcelable(this.flagConfig, flags);
        dest.writeParcelable(this.weightItem, flags);
    }

    public CourseWeightItem() {
    }

    public CourseWeightItem(Parcel in) {
        this.itemType = in.readInt();
        this.flagConfig = in.readParcelable(FlagConfig.class.getClassLoader());
        // Reads must follow the write order, and the class loaders passed here resolve the
        // recorded class names.
        this.weightItem = in.readParcelable(WeightItem.class.getClassLoader());
    }
}
