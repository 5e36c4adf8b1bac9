/*
 * Parcelable settings holder with an icon string, an option string and an int show value,
 * serialised in that field order.
 */
package com.elnoren.mobile.webapp;

import android.os.Parcel;
import android.os.Parcelable;

import app.readsubject.RightConfigCreator;

public class RightConfig implements Parcelable {
    public String icon;
    public String option;
    public int show;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public static final Parcelable.Creator<RightConfig> CREATOR = new RightConfigCreator();


    public RightConfig(){

    }

    /**
     * Reads icon, option and then show, the same order writeToParcel uses; a new field must be
     * inserted at the same position on both sides.
     */
    public RightConfig(Parcel in) {
        icon = in.readString();
        option = in.readString();
        show = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(icon);
        parcel.writeString(option);
        parcel.writeInt(show);
    }
}
