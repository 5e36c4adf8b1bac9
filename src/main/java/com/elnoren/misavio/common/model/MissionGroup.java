/*
 * Holds a mission group's id, name and sort place and parcels them in that order. Only name has a
 * setter; id and sort keep null and 0 when the no-arg constructor is used and nothing else fills
 * them.
 */
package com.elnoren.misavio.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.parcel.MissionGroupCreator;

/**
 * A group (plan) of course missions.
 */
public class MissionGroup implements Parcelable {

    public static final Parcelable.Creator<MissionGroup> CREATOR = new MissionGroupCreator();

    private String id;
    private String name;
    private int sort;

    public MissionGroup() {
    }

    /**
     * Reads id, name and then sort, matching writeToParcel; a null id or name comes back null.
     */
    public MissionGroup(Parcel in) {
        id = in.readString();
        name = in.readString();
        sort = in.readInt();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The group's place in the plan; 0 for the default group. */
    public int getSort() {
        return sort;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(sort);
    }
}
