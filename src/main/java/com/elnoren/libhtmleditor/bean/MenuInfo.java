/*
 * Wraps a list of MenuInfoList entries and sends it through a Parcel as one list.
 */
package com.elnoren.libhtmleditor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.editor.parcel.MenuInfoCreator;

import java.util.ArrayList;
import java.util.List;

public class MenuInfo implements Parcelable {
    public List<MenuInfoList> list;

    public final static Parcelable.Creator<MenuInfo> CREATOR = new MenuInfoCreator();

    public MenuInfo() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.list);
    }

    public MenuInfo(Parcel in) {
        // The list is created before reading, so an instance built from a Parcel always has a
        // non-null list. The MenuInfoList class loader lets the entries be rebuilt.
        this.list = new ArrayList<MenuInfoList>();
        in.readList(this.list, MenuInfoList.class.getClassLoader());
    }
}
