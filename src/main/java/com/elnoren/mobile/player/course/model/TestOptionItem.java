/*
 * One answer choice for a TestItem: a display name, a description and whether it is the correct
 * one, parceled as a byte flag followed by two strings. It is written and read inside a TestItem's
 * option list, so the read order in the Parcel constructor must match writeToParcel.
 */
package com.elnoren.mobile.player.course.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.course.player.remote.TestOptionItemCreator;

public class TestOptionItem implements Parcelable {
    public boolean isRight;
    public String name;
    public String description;

    public boolean isRight() {
        return isRight;
    }

    public void setRight(boolean right) {
        isRight = right;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // isRight is stored as byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte(this.isRight ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.description);
    }

    public TestOptionItem(Parcel in) {
        this.isRight = in.readByte() != 0;
        this.name = in.readString();
        this.description = in.readString();
    }

    public static final Creator<TestOptionItem> CREATOR = new TestOptionItemCreator();
}
