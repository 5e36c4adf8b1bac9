/*
 * Parcelable holder for four beauty filter strengths, passed between the beauty panel and whatever
 * applies them.
 */
package com.elnoren.mobile.live;

import android.os.Parcel;
import android.os.Parcelable;

import app.live.ui.LiveBeautyRatioCreator;

/**
 * The beauty settings of a broadcast, each from 0 (off) to 1: skin smoothing (grind), whitening,
 * ruddiness and the special effect.
 */
public class LiveBeautyRatio implements Parcelable {

    /**
     * Unparcelling is delegated to an external creator.
     */
    public static final Parcelable.Creator<LiveBeautyRatio> CREATOR = new LiveBeautyRatioCreator();

    public float grindRatio;
    public float whiteRatio;
    public float ruddyRatio;
    public float specialEffectRatio;

    public LiveBeautyRatio() {
    }

    /**
     * Must read the four floats in the same order writeToParcel writes them: grind, white, ruddy,
     * special effect.
     */
    public LiveBeautyRatio(Parcel in) {
        grindRatio = in.readFloat();
        whiteRatio = in.readFloat();
        ruddyRatio = in.readFloat();
        specialEffectRatio = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(grindRatio);
        dest.writeFloat(whiteRatio);
        dest.writeFloat(ruddyRatio);
        dest.writeFloat(specialEffectRatio);
    }
}
