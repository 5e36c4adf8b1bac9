/*
 * Base of the parcelable class items: it writes and reads its three fields. Subclasses call the
 * super methods first and then write and read their own fields. Being abstract, it has no CREATOR,
 * so each subclass supplies one.
 */
package com.elnoren.mobile.group.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class that can be chosen at the top of a course group's topics: its id and name (bId, bName)
 * and whether it is the chosen one.
 */
public abstract class BaseTopChooseClassItem implements Parcelable {

    private int bId;
    private String bName;
    private boolean select;

    public BaseTopChooseClassItem() {
    }

    /**
     * Reads in the exact order writeToParcel writes: id, name, then the select flag as a byte,
     * where non-zero means true. Subclasses must call this before reading their own fields.
     */
    protected BaseTopChooseClassItem(Parcel in) {
        this.bId = in.readInt();
        this.bName = in.readString();
        this.select = in.readByte() != 0;
    }

    public int getbId() {
        return bId;
    }

    public void setbId(int bId) {
        this.bId = bId;
    }

    public String getbName() {
        return bName;
    }

    public void setbName(String bName) {
        this.bName = bName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bId);
        dest.writeString(bName);
        dest.writeByte((byte) (select ? 1 : 0));
    }
}
