/*
 * Holds a group's int id and name, exposed both as public fields and through getters and setters,
 * and passes them as a Parcelable.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 回复所在的小组（圈子）：id 和名称。
 */
public class Circle implements Parcelable {

    /**
     * Rebuilds a Circle by handing the parcel to the Parcel constructor, and makes arrays of the
     * requested size for the platform.
     */
    public static final Parcelable.Creator<Circle> CREATOR = new Parcelable.Creator<Circle>() {
        @Override
        public Circle createFromParcel(Parcel in) {
            return new Circle(in);
        }

        @Override
        public Circle[] newArray(int size) {
            return new Circle[size];
        }
    };

    public int id;
    public String name;

    public Circle() {
    }

    /**
     * Reads id, then name, the order in which writeToParcel writes them.
     */
    public Circle(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }
}
