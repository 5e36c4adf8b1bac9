/*
 * Parcelable record of a stage with its three ratios, written and read in the order stage, ratio,
 * ratio_9, ratio_18.
 */
package com.elnoren.mobile.resource.flower;

import android.os.Parcel;
import android.os.Parcelable;

import app.flower.detail.RatioDataCreator;

/**
 * The share of one flower stage, overall and over the last 9 and 18 periods.
 */
public class RatioData implements Parcelable {

    public static final Parcelable.Creator<RatioData> CREATOR = new RatioDataCreator();

    private int stage;
    private float ratio;
    private float ratio_9;
    private float ratio_18;

    public RatioData() {
    }

    /**
     * Sets only stage and ratio; ratio_9 and ratio_18 keep their default 0 until set, and are
     * parcelled as 0 in that case.
     */
    public RatioData(int stage, float ratio) {
        this.stage = stage;
        this.ratio = ratio;
    }

    /**
     * Must read the four values in the order writeToParcel writes them. All three ratios are
     * floats, so a swap would not fail but would exchange the values.
     */
    public RatioData(Parcel in) {
        stage = in.readInt();
        ratio = in.readFloat();
        ratio_9 = in.readFloat();
        ratio_18 = in.readFloat();
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public float getRatio_9() {
        return ratio_9;
    }

    public void setRatio_9(float ratio_9) {
        this.ratio_9 = ratio_9;
    }

    public void setRatio_18(float ratio_18) {
        this.ratio_18 = ratio_18;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(stage);
        dest.writeFloat(ratio);
        dest.writeFloat(ratio_9);
        dest.writeFloat(ratio_18);
    }
}
