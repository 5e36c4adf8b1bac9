/*
 * Holds one friend group of a user and passes it through a Parcel, writing id, uid, name and cnt
 * and reading them back in the same order. Identity rests on id alone, so sets and maps of groups
 * treat two objects with the same id as one group whatever their names or counts.
 */
package com.elnoren.study.contacts;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.contacts.FriendGroupCreator;

/**
 * 好友分组: a friend group of a user (uid), with its member count; two groups are the same group
 * when their ids match.
 */
public class FriendGroup implements Parcelable {

    public String id;
    public String uid;
    public String name;
    public int cnt;

    public static final Creator<FriendGroup> CREATOR = new FriendGroupCreator();

    public FriendGroup() {
    }

    public FriendGroup(Parcel in) {
        id = in.readString();
        uid = in.readString();
        name = in.readString();
        cnt = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeInt(cnt);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two nulls as equal, so two groups that both lack an id also
        // compare equal.
        return o instanceof FriendGroup && TextUtils.equals(id, ((FriendGroup) o).id);
    }

    @Override
    public int hashCode() {
        // Hashes only id so that it agrees with equals. Changing id while the group is in a
        // HashSet or is a HashMap key leaves it in the wrong bucket.
        return id == null ? 0 : id.hashCode();
    }
}
