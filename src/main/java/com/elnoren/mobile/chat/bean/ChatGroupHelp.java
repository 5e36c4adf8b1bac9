/*
 * Keeps a group's member ids as one comma-joined string, so it parcels as a plain string.
 * getListMember splits that string into a new list, and setListMember joins a list back into it.
 * membersSize is a separate count that neither list method changes. The Parcel constructor reads
 * id, members and membersSize in the order writeToParcel writes them.
 */
package com.elnoren.mobile.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.chat.model.ChatGroupHelpCreator;

/**
 * The cached members of a chat group: its id, its member ids (kept joined by commas) and their count.
 */
public class ChatGroupHelp implements Parcelable {

    public static final Parcelable.Creator<ChatGroupHelp> CREATOR = new ChatGroupHelpCreator();

    private String id;
    private String members;
    /**
     * Not updated by setListMember, so callers keep it in step with members themselves.
     */
    private int membersSize;

    public ChatGroupHelp() {
    }

    public ChatGroupHelp(Parcel in) {
        id = in.readString();
        members = in.readString();
        membersSize = in.readInt();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public int getMembersSize() {
        return membersSize;
    }

    public void setMembersSize(int membersSize) {
        this.membersSize = membersSize;
    }

    /** The member ids, split from the stored text; empty when none are stored. */
    public List<String> getListMember() {
        if (TextUtils.isEmpty(members)) {
            return new ArrayList<>();
        }
        // Returns a fresh ArrayList, so changing the result does not change members. For example,
        // "a,b,c" gives [a, b, c], and "a,b," gives [a, b] because split drops trailing empty
        // strings. An id that contains a comma would come back as two entries.
        return new ArrayList<>(Arrays.asList(members.split(",")));
    }

    public void setListMember(List<String> listMember) {
        // A null list stores null. An empty list stores "", and getListMember turns that back into
        // an empty list.
        members = listMember == null ? null : TextUtils.join(",", listMember);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(members);
        dest.writeInt(membersSize);
    }
}
