/*
 * Holds the projector screen's code and display address, with setters for filling it and
 * Parcelable support for passing it between screens. The Parcel constructor reads screenCode and
 * then url, the order writeToParcel writes them, so both sides must change together.
 */
package com.elnoren.misavio.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.parcel.CourseProjectorScreenInfoCreator;

/**
 * The course's projector screen as the server reports it: the screen's code and the address it is shown at.
 */
public class CourseProjectorScreenInfo implements Parcelable {
    public static final Parcelable.Creator<CourseProjectorScreenInfo> CREATOR = new CourseProjectorScreenInfoCreator();

    private String screenCode;
    private String url;

    public CourseProjectorScreenInfo() {
    }

    /**
     * Either string may be null: writeString and readString keep a null as null through the round
     * trip.
     */
    public CourseProjectorScreenInfo(Parcel in) {
        screenCode = in.readString();
        url = in.readString();
    }

    public String getScreenCode() {
        return screenCode;
    }

    public void setScreenCode(String screenCode) {
        this.screenCode = screenCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(screenCode);
        dest.writeString(url);
    }
}
