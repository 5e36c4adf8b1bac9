/*
 * Holds a notebook's fields from the server and passes them between components as a Parcelable.
 * writeToParcel and the Parcel constructor walk the twenty-two fields in one order. compareTo
 * orders notebooks by top and then by sort, and isChangedOpenedState compares the opened state of
 * two copies of a book.
 */
package com.elnoren.mobile.note;

import android.os.Parcel;
import android.os.Parcelable;
import app.note.NoteBookCreator;

/**
 * NoteBook bean, filled from the server JSON and passed between screens.
 */
public class NoteBook implements Parcelable, Comparable<NoteBook> {

    /**
     * Android uses this Creator, found by this field name, to rebuild a NoteBook from a parcel.
     */
    public static final Parcelable.Creator<NoteBook> CREATOR = new NoteBookCreator();

    private int openedState;
    private String name;
    private String cid;
    private String introduce;
    private String friendsGroupIds;
    private String groupInfos;
    private int operable;
    private double sort;
    private long updateTime;
    private int top;
    private int editStatus;
    private String pcid;
    private int numCount;
    private String tag;
    private boolean showIcon;
    private String createrPuid;
    private int subNoteBookCount;
    private int canSync;
    private String circleGroupIds;
    private String deptIds;
    private String usersGroupId;
    private int displayable;

    public NoteBook() {
    }

    /**
     * Must mirror writeToParcel. showIcon travels as one byte, so it is read with readByte, and
     * any non-zero byte means true.
     */
    public NoteBook(Parcel in) {
        openedState = in.readInt();
        name = in.readString();
        cid = in.readString();
        introduce = in.readString();
        friendsGroupIds = in.readString();
        groupInfos = in.readString();
        operable = in.readInt();
        sort = in.readDouble();
        updateTime = in.readLong();
        top = in.readInt();
        editStatus = in.readInt();
        pcid = in.readString();
        numCount = in.readInt();
        tag = in.readString();
        showIcon = in.readByte() != 0;
        createrPuid = in.readString();
        subNoteBookCount = in.readInt();
        canSync = in.readInt();
        circleGroupIds = in.readString();
        deptIds = in.readString();
        usersGroupId = in.readString();
        displayable = in.readInt();
    }

    public int getOpenedState() {
        return openedState;
    }

    public void setOpenedState(int openedState) {
        this.openedState = openedState;
    }

    /** Whether this notebook's opened state differs from the given one's. */
    public boolean isChangedOpenedState(NoteBook book) {
        // The argument must not be null, because its getter is called. Only openedState is
        // compared, so other differences count as unchanged; for example, 1 here and 0 there gives
        // true.
        return openedState != book.getOpenedState();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getFriendsGroupIds() {
        return friendsGroupIds;
    }

    public String getGroupInfos() {
        return groupInfos;
    }

    public int getOperable() {
        return operable;
    }

    public void setOperable(int operable) {
        this.operable = operable;
    }

    /** Pinned notebooks first, then by ascending sort value. */
    @Override
    public int compareTo(NoteBook other) {
        // A higher top comes first: with this top at 1 and the other's at 0, other.top - top is
        // -1, so this one sorts before. Equal tops fall back to sort, so 2.5 goes before 3.0, and
        // Double.compare places NaN after every number.
        if (top != other.top) {
            return other.top - top;
        }
        return Double.compare(sort, other.sort);
    }

    public double getSort() {
        return sort;
    }

    public void setSort(double sort) {
        this.sort = sort;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getTop() {
        return top;
    }

    public int getEditStatus() {
        return editStatus;
    }

    public String getPcid() {
        return pcid;
    }

    public int getNumCount() {
        return numCount;
    }

    public void setNumCount(int numCount) {
        this.numCount = numCount;
    }

    public String getTag() {
        return tag;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public String getCreaterPuid() {
        return createrPuid;
    }

    public int getSubNoteBookCount() {
        return subNoteBookCount;
    }

    public void setCanSync(int canSync) {
        this.canSync = canSync;
    }

    public String getCircleGroupIds() {
        return circleGroupIds;
    }

    public String getDeptIds() {
        return deptIds;
    }

    public String getUsersGroupId() {
        return usersGroupId;
    }

    public int getDisplayable() {
        return displayable;
    }

    public void setDisplayable(int displayable) {
        this.displayable = displayable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go in the order the Parcel constructor reads them. A field added here must be
        // added at the same place there.
        dest.writeInt(openedState);
        dest.writeString(name);
        dest.writeString(cid);
        dest.writeString(introduce);
        dest.writeString(friendsGroupIds);
        dest.writeString(groupInfos);
        dest.writeInt(operable);
        dest.writeDouble(sort);
        dest.writeLong(updateTime);
        dest.writeInt(top);
        dest.writeInt(editStatus);
        dest.writeString(pcid);
        dest.writeInt(numCount);
        dest.writeString(tag);
        // showIcon is stored as one byte, 1 for true and 0 for false, to match the readByte in the
        // Parcel constructor.
        dest.writeByte((byte) (showIcon ? 1 : 0));
        dest.writeString(createrPuid);
        dest.writeInt(subNoteBookCount);
        dest.writeInt(canSync);
        dest.writeString(circleGroupIds);
        dest.writeString(deptIds);
        dest.writeString(usersGroupId);
        dest.writeInt(displayable);
    }

    public void setCircleGroupIds(String circleGroupIds) {
        this.circleGroupIds = circleGroupIds;
    }

    public void setDeptIds(String deptIds) {
        this.deptIds = deptIds;
    }

    public void setFriendsGroupIds(String friendsGroupIds) {
        this.friendsGroupIds = friendsGroupIds;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setPcid(String pcid) {
        this.pcid = pcid;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setUsersGroupId(String usersGroupId) {
        this.usersGroupId = usersGroupId;
    }
}
