/*
 * Parcelable pair of ints with getters and setters. ControlConfigCreator supplies CREATOR, and the
 * Parcel constructor reads the ints in the order writeToParcel writes them.
 */
package com.elnoren.mobile.live.voicelive;

import android.os.Parcel;
import android.os.Parcelable;

import app.live.voice.ControlConfigCreator;

/**
 * How a page controls a voice live: the kind of live (1 the floating window, 2 the player) and
 * the control code, one of CCEnum's ordinals; field names are the JSON names.
 */
public class ControlConfig implements Parcelable {

    /** The control codes, by ordinal. */
    public enum CCEnum {
        /**
         * Order matters because controlCode stores ordinals: 1 is PLAY and 3 is MUTE. Reordering
         * or inserting constants changes the meaning of codes already stored.
         */
        PAUSE, PLAY, RELEASE, MUTE, NOTE_MUTE
    }

    public static final Parcelable.Creator<ControlConfig> CREATOR = new ControlConfigCreator();

    /**
     * Both stay 0 after the no-arg constructor; as a control code, 0 means PAUSE.
     */
    private int audioLiveType;
    private int controlCode;

    public ControlConfig() {
    }

    /**
     * Reads audioLiveType, then controlCode; must stay in step with writeToParcel.
     */
    public ControlConfig(Parcel in) {
        audioLiveType = in.readInt();
        controlCode = in.readInt();
    }

    public int getAudioLiveType() {
        return audioLiveType;
    }

    public void setAudioLiveType(int audioLiveType) {
        this.audioLiveType = audioLiveType;
    }

    public int getControlCode() {
        return controlCode;
    }

    public void setControlCode(int controlCode) {
        this.controlCode = controlCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(audioLiveType);
        dest.writeInt(controlCode);
    }
}
