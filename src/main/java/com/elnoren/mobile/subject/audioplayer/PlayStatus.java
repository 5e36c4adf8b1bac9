/*
 * A Parcelable playback snapshot made of a source type, a media id and a nested ControlConfig.
 * writeToParcel writes an int, a string and then the nested parcelable, and the Parcel constructor
 * reads them in that same order, so field changes must touch both sides.
 */
package com.elnoren.mobile.subject.audioplayer;

import android.os.Parcel;
import android.os.Parcelable;

import app.subject.audioplayer.PlayStatusCreator;

public class PlayStatus implements Parcelable {
    public int sourceType; //类型
    public String mediaId; //音乐ID
    public ControlConfig controlConfig;

    public PlayStatus() {

    }


    public ControlConfig getControlConfig() {
        return controlConfig;
    }

    public String getMediaId() {
        return mediaId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setControlConfig(ControlConfig controlConfig) {
        this.controlConfig = controlConfig;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public static final Parcelable.Creator<PlayStatus> CREATOR = new PlayStatusCreator();


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sourceType);
        dest.writeString(this.mediaId);
        // writeParcelable stores the class name before the contents. A null controlConfig is
        // written as a null marker and comes back as null.
        dest.writeParcelable(this.controlConfig, flags);
    }

    public PlayStatus(Parcel in) {
        this.sourceType = in.readInt();
        this.mediaId = in.readString();
        // ControlConfig's class loader is supplied so the nested class can be resolved when
        // another component unparcels this object.
        this.controlConfig = in.readParcelable(ControlConfig.class.getClassLoader());
    }

}
