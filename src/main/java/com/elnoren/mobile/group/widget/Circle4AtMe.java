/*
 * A Parcelable holder of a group's name and id, written to a Parcel and rebuilt from one through
 * CREATOR.
 */
package com.elnoren.mobile.group.widget;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.ui.actions.Circle4AtMeCreator;

/**
 * The group (circle) an @-me message points to.
 */
public class Circle4AtMe implements Parcelable {

    public static final Parcelable.Creator<Circle4AtMe> CREATOR = new Circle4AtMeCreator();

    private String name;
    private int id;

    public Circle4AtMe() {
    }

    /**
     * Reads name, then id, in the order writeToParcel writes them; the two methods must change
     * together.
     */
    public Circle4AtMe(Parcel in) {
        name = in.readString();
        id = in.readInt();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(id);
    }
}
