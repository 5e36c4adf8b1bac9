/*
 * Carries a folder with its id, parent pid, name, level, ignored flag and timestamps, plus the
 * ConversationItems filed in it and the ids in listSubFolder. It moves between Android components
 * as a Parcel. writeToParcel and the Parcel constructor handle the same fields in the same order,
 * and CREATOR hands creation to ConversationFolderCreator.
 */
package com.elnoren.mobile.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.chat.model.ConversationFolderCreator;

/**
 * A folder of conversations; level 1 folders stand at the top of the list.
 */
public class ConversationFolder implements Parcelable {

    public static final Parcelable.Creator<ConversationFolder> CREATOR = new ConversationFolderCreator();

    private String id;
    private String pid;
    private String name;
    private int level;
    private int ignored;
    private long createTime;
    private long updateTime;
    private ArrayList<ConversationItem> mlist;
    private ArrayList<String> listSubFolder;

    public ConversationFolder() {
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them. A new field has to be added
     * at the same place in both, or every later value is read from the wrong bytes.
     */
    public ConversationFolder(Parcel in) {
        id = in.readString();
        pid = in.readString();
        name = in.readString();
        level = in.readInt();
        ignored = in.readInt();
        createTime = in.readLong();
        updateTime = in.readLong();
        // A null mlist is written as a null list and comes back null here, not empty. Each item is
        // rebuilt by ConversationItem.CREATOR.
        mlist = in.createTypedArrayList(ConversationItem.CREATOR);
        listSubFolder = in.createStringArrayList();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Only a level of exactly 1 counts, so the default 0 of a new folder gives false.
     */
    public boolean isLevel1() {
        return level == 1;
    }

    public int getIgnored() {
        return ignored;
    }

    public void setIgnored(int ignored) {
        this.ignored = ignored;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public ArrayList<ConversationItem> getMlist() {
        return mlist;
    }

    public void setMlist(ArrayList<ConversationItem> mlist) {
        this.mlist = mlist;
    }

    public void setListSubFolder(ArrayList<String> listSubFolder) {
        this.listSubFolder = listSubFolder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(pid);
        dest.writeString(name);
        dest.writeInt(level);
        dest.writeInt(ignored);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        // Writes each item through its own writeToParcel, so ConversationItem's field order is
        // part of this folder's layout.
        dest.writeTypedList(mlist);
        dest.writeStringList(listSubFolder);
    }
}
