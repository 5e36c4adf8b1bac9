/*
 * Parcelable key for a group or folder, passed in Intent extras both singly and in lists. The
 * Parcel constructor reads id, bbsId, isFolder and folderId in the same order writeToParcel writes
 * them, and CREATOR is a GroupIdCreator.
 */
package com.elnoren.mobile.group.branch;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.listener.GroupIdCreator;

/**
 * Which group or folder the group list editor works on: its id, its bbs id, whether it is a
 * folder, and the folder it stands in.
 */
public class GroupId implements Parcelable {

    public static final Creator<GroupId> CREATOR = new GroupIdCreator();

    private String id;
    private String bbsId;
    /**
     * An int flag, not a boolean; the list editor copies it into Group.setIsFolder.
     */
    private int isFolder;
    /**
     * Written and read as a long; using an int call on either side would corrupt the value.
     */
    private long folderId;

    public GroupId() {
    }

    public GroupId(Parcel in) {
        this.id = in.readString();
        this.bbsId = in.readString();
        this.isFolder = in.readInt();
        this.folderId = in.readLong();
    }

    public String getId() {
        return id;
    }

    public String getBbsId() {
        return bbsId;
    }

    public int getIsFolder() {
        return isFolder;
    }

    public long getFolderId() {
        return folderId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBbsId(String bbsId) {
        this.bbsId = bbsId;
    }

    public void setIsFolder(int isFolder) {
        this.isFolder = isFolder;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(bbsId);
        dest.writeInt(isFolder);
        dest.writeLong(folderId);
    }
}
