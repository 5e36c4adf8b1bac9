/*
 * A Parcelable holding a single int play state, written and read as one int; CREATOR builds
 * instances through a separate creator class.
 */
package com.elnoren.mobile.subject.audioplayer;

import android.os.Parcel;
import android.os.Parcelable;

import app.subject.audioplayer.ControlConfigCreator;

public class ControlConfig implements Parcelable {
    public int playState;

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }


    public static final Parcelable.Creator<ControlConfig> CREATOR = new ControlConfigCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When nested in PlayStatus through writeParcelable, this int follows the class name in
        // the parent's parcel.
        dest.writeInt(this.playState);
    }

    public ControlConfig() {
    }

    public ControlConfig(Parcel in) {
        this.playState = in.readInt();
    }


}
