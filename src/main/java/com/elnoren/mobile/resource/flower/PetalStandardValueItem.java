/*
 * Parcelable row of the petal standard table: an int, three floats and two ints written in a fixed
 * order. PetalsStandardValue carries a list of them, and flowerType is the only field with a
 * setter.
 */
package com.elnoren.mobile.resource.flower;

import android.os.Parcel;
import android.os.Parcelable;

import app.flower.detail.PetalStandardValueItemCreator;

/**
 * One standard value of a flower's petal: for the petal type, the score range [svalue, evalue]
 * that falls into a stage, and the percentage of the stage reached.
 */
public class PetalStandardValueItem implements Parcelable {

    public static final Creator<PetalStandardValueItem> CREATOR = new PetalStandardValueItemCreator();

    private int petals;
    private float svalue;
    private float evalue;
    private float percentage;
    private int stage;
    private int flowerType;

    public PetalStandardValueItem() {
    }

    /**
     * Reads petals, svalue, evalue, percentage, stage, flowerType, matching writeToParcel. Ints
     * and floats take the same width in a Parcel, so a misordered field would be misread without
     * any error.
     */
    public PetalStandardValueItem(Parcel in) {
        petals = in.readInt();
        svalue = in.readFloat();
        evalue = in.readFloat();
        percentage = in.readFloat();
        stage = in.readInt();
        flowerType = in.readInt();
    }

    public int getPetals() {
        return petals;
    }

    public float getSvalue() {
        return svalue;
    }

    public float getEvalue() {
        return evalue;
    }

    public float getPercentage() {
        return percentage;
    }

    public int getStage() {
        return stage;
    }

    public int getFlowerType() {
        return flowerType;
    }

    /**
     * The only setter, so flowerType can be assigned after the item is built while the other
     * values stay as read.
     */
    public void setFlowerType(int flowerType) {
        this.flowerType = flowerType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(petals);
        dest.writeFloat(svalue);
        dest.writeFloat(evalue);
        dest.writeFloat(percentage);
        dest.writeInt(stage);
        dest.writeInt(flowerType);
    }
}
