/*
 * Holds one person group and passes it through a Parcel as an int id, a name, the cnt and norder
 * ints, and two long times. writeToParcel and the Parcel constructor keep the same order: id,
 * name, cnt, norder, inserttime, updatetime. The class only holds values; nothing here keeps cnt
 * in line with a list of members or keeps norder unique.
 */
package com.elnoren.study.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import app.contacts.PersonGroupCreator;

/**
 * 联系人分组: a user's own group of followed persons (table person_group), with its member count
 * and its place in the sorted group list.
 */
public class PersonGroup implements Parcelable {

    /**
     * id is an int here, unlike the string ids of the other contact types, and is parceled with
     * writeInt and readInt.
     */
    public int id;
    public String name;
    public int cnt;
    public int norder;
    /**
     * inserttime and updatetime are longs written with writeLong; reading either with readInt
     * would misalign every field after it.
     */
    public long inserttime;
    public long updatetime;

    public static final Creator<PersonGroup> CREATOR = new PersonGroupCreator();

    public PersonGroup() {
    }

    public PersonGroup(Parcel in) {
        id = in.readInt();
        name = in.readString();
        cnt = in.readInt();
        norder = in.readInt();
        inserttime = in.readLong();
        updatetime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(cnt);
        dest.writeInt(norder);
        dest.writeLong(inserttime);
        dest.writeLong(updatetime);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public int getNorder() {
        return norder;
    }

    public void setNorder(int norder) {
        this.norder = norder;
    }

    public long getInserttime() {
        return inserttime;
    }

    public void setInserttime(long inserttime) {
        this.inserttime = inserttime;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }
}
