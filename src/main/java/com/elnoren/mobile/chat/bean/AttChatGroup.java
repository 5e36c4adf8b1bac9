/*
 * Describes a chat group attachment: its id, name, a list of picture strings and an invite code.
 * It can travel as a Parcelable or through Java serialization. The Parcel constructor reads
 * groupId, groupName, listPic and inviteCode in the order writeToParcel writes them, and listPic
 * goes through the generic writeValue and readValue pair.
 */
package com.elnoren.mobile.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;
import app.chat.model.AttChatGroupCreator;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * AttChatGroup bean, filled from the server JSON and passed between screens.
 */
public class AttChatGroup implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<AttChatGroup> CREATOR = new AttChatGroupCreator();

    private String groupId;
    private String groupName;
    /**
     * Stored and handed out as the same list object, so a caller that changes the list returned by
     * getListPic changes this group's list too.
     */
    private ArrayList<String> listPic;
    private String inviteCode;

    public AttChatGroup() {
    }

    public AttChatGroup(Parcel in) {
        groupId = in.readString();
        groupName = in.readString();
        // writeValue tags a List as a list, and readValue rebuilds it as an ArrayList, which is
        // why this cast holds; a null list round-trips as null.
        listPic = (ArrayList<String>) in.readValue(getClass().getClassLoader());
        inviteCode = in.readString();
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public ArrayList<String> getListPic() {
        return listPic;
    }

    public void setListPic(ArrayList<String> listPic) {
        this.listPic = listPic;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeValue(listPic);
        dest.writeString(inviteCode);
    }
}
