/*
 * Carries a command for a running voice live between Android components as a Parcelable: the id of
 * the live it targets and a nested ControlConfig, written and read back in one fixed order.
 */
package com.elnoren.mobile.live.voicelive;

import android.os.Parcel;
import android.os.Parcelable;

import app.live.voice.VoiceControlCreator;

/**
 * A page's command to a running voice live: which live it is meant for and how to control it;
 * field names are the JSON names.
 */
public class VoiceControl implements Parcelable {

    /**
     * Used by the platform to rebuild instances from a parcel; it is expected to call the Parcel
     * constructor below, which must mirror writeToParcel.
     */
    public static final Parcelable.Creator<VoiceControl> CREATOR = new VoiceControlCreator();

    private String liveId;
    private ControlConfig controlConfig;

    public VoiceControl() {
    }

    /**
     * Reads in exactly the order writeToParcel writes (liveId, then controlConfig); changing one
     * side without the other shifts every later value.
     */
    public VoiceControl(Parcel in) {
        liveId = in.readString();
        // ControlConfig's class loader is needed to rebuild the nested Parcelable; a null written
        // by writeParcelable comes back as null.
        controlConfig = in.readParcelable(ControlConfig.class.getClassLoader());
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public ControlConfig getControlConfig() {
        return controlConfig;
    }

    public void setControlConfig(ControlConfig controlConfig) {
        this.controlConfig = controlConfig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(liveId);
        dest.writeParcelable(controlConfig, flags);
    }
}
