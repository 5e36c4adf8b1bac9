/*
 * Carries a group id and the id of that group's discussion board as a Parcelable, so the pair can
 * travel together in an intent.
 */
package com.elnoren.mobile.chat;

import android.os.Parcel;
import android.os.Parcelable;

import chat.info.GroupDiscussParmCreator;

/**
 * The group discussion a course chat links to: the group id and the id of its discussion board.
 */
public class GroupDiscussParm implements Parcelable {

    public static final Parcelable.Creator<GroupDiscussParm> CREATOR = new GroupDiscussParmCreator();

    private String groupId;
    private String groupbbsid;

    public GroupDiscussParm() {
    }

    /**
     * Reads group id then board id, the order writeToParcel writes them. Both are strings, so
     * swapping one side would exchange the two ids without any error.
     */
    public GroupDiscussParm(Parcel in) {
        groupId = in.readString();
        groupbbsid = in.readString();
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupbbsid() {
        return groupbbsid;
    }

    public void setGroupbbsid(String groupbbsid) {
        this.groupbbsid = groupbbsid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(groupbbsid);
    }
}
