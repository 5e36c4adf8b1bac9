/*
 * Carries a group chat's id, name, logo, creator and memberCount and moves them as a Parcel.
 * writeToParcel and the Parcel constructor keep the same field order.
 */
package com.elnoren.mobile.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.model.GroupChatInfoCreator;

/**
 * A group chat's info as the server lists it: its id, name, avatar, owner and member count.
 */
public class GroupChatInfo implements Parcelable {

    public static final Parcelable.Creator<GroupChatInfo> CREATOR = new GroupChatInfoCreator();

    private String groupChatId;
    private String name;
    private String logo;
    private String creator;
    /**
     * Stays 0 on an object built with the empty constructor until setMemberCount is called.
     */
    private int memberCount;

    public GroupChatInfo() {
    }

    /**
     * Order must match writeToParcel: four strings, then the int count. Reading them in another
     * order would swap values between fields.
     */
    public GroupChatInfo(Parcel in) {
        groupChatId = in.readString();
        name = in.readString();
        logo = in.readString();
        creator = in.readString();
        memberCount = in.readInt();
    }

    public String getGroupChatId() {
        return groupChatId;
    }

    public void setGroupChatId(String groupChatId) {
        this.groupChatId = groupChatId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed, and readString gives them back as null.
        dest.writeString(groupChatId);
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeString(creator);
        dest.writeInt(memberCount);
    }
}
