/*
 * Carries the two group lists across a Parcel. writeToParcel writes circleList and then folderList
 * as typed lists, and the Parcel constructor rebuilds them in the same order with Group.CREATOR.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.group.reply.StaInfoCreator;

/**
 * The fixed part of the group list reply: the user's groups and folders.
 */
public class StaInfo implements Parcelable {
    public List<Group> circleList;
    public List<Group> folderList;

    public static final Parcelable.Creator<StaInfo> CREATOR = new StaInfoCreator();

    public StaInfo() {
    }

    /**
     * Must read in the order writeToParcel writes; swapping the two calls would put the folders in
     * circleList and the groups in folderList.
     */
    public StaInfo(Parcel in) {
        circleList = in.createTypedArrayList(Group.CREATOR);
        folderList = in.createTypedArrayList(Group.CREATOR);
    }

    public List<Group> getCircleList() {
        return circleList;
    }

    public List<Group> getFolderList() {
        return folderList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(circleList);
        dest.writeTypedList(folderList);
    }
}
