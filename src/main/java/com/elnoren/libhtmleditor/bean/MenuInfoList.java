/*
 * Holds a menu and option string pair and copies both through a Parcel, menu first; the reading
 * constructor keeps that order.
 */
package com.elnoren.libhtmleditor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.editor.parcel.MenuInfoListCreator;

public class MenuInfoList implements Parcelable {
    public String menu;
    public String option;

    public final static Parcelable.Creator<MenuInfoList> CREATOR = new MenuInfoListCreator();

    public MenuInfoList() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.menu);
        dest.writeString(this.option);
    }

    public MenuInfoList(Parcel in) {
        this.menu = in.readString();
        this.option = in.readString();
    }
}
